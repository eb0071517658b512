/*
 * Holds three amounts as text: a wallet balance, a referral balance and a paid amount, each behind
 * a plain getter and setter.
 */
package com.pririto.allinonenewsapp.Model;

public final class WalletDetails {

    /**
     * All three are Strings, null until set; nothing here adds or compares them, so a caller must
     * parse each and handle null or non-numeric input.
     */
    public String wallet_balance;

    public String referral_balance;

    public String paid_amount;

    public final String getWallet_balance() {
        return wallet_balance;
    }

    public final void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }


    public final String getReferral_balance() {
        return referral_balance;
    }

    public final void setReferral_balance(String referral_balance) {
        this.referral_balance = referral_balance;
    }

    public final String getPaid_amount() {
        return paid_amount;
    }

    public final void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

}
