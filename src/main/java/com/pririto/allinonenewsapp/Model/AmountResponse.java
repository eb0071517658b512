package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

/**
 * Wallet and amount reply. The lists, flag and balances stay null when their keys are absent.
 */
public final class AmountResponse {
    public String msg;


    public String recharge_amount;
    public ArrayList<AmountList> data;
    public String referral_balance;
    public ArrayList<RuleDetails> rule_data;
    /**
     * flag is a Boolean object, so unboxing it when the key is missing throws.
     */
    public Boolean flag;
    /**
     * Starts at 1 because Gson uses the default constructor. A missing key keeps 1, but an
     * explicit JSON null replaces it with null.
     */
    public Integer balance_request_fix = 1;
    /**
     * The "screenshort" spelling must stay as it is to match the JSON key.
     */
    public String paytm_screenshort_img;



    public String wallet_balance;

    public final String getPaytm_screenshort_img() {return this.paytm_screenshort_img;}
    public final void setPaytm_screenshort_img(final String paytm_screenshort_img) {this.paytm_screenshort_img = paytm_screenshort_img;}

    public String google_screenshort_img;
    public final String getGoogle_screenshort_img() {return this.google_screenshort_img;}
    public final void setGoogle_screenshort_img(final String google_screenshort_img) {this.google_screenshort_img = google_screenshort_img;}

    public final Boolean getFlag() {return this.flag;}
    public final void setFlag(final Boolean flag) {this.flag = flag;}

    public final String getMsg() {return this.msg;}
    public final void setMsg(final String msg) {this.msg = msg;}

    public final String getRecharge_amount() {return this.recharge_amount;}
    public final void setRecharge_amount(final String recharge_amount) {this.recharge_amount = recharge_amount;}

    public final ArrayList<AmountList> getData() {return this.data;}
    public final void setData(final ArrayList<AmountList> data) {this.data = data;}

    public final String getReferral_balance() {return this.referral_balance;}
    public final void setReferral_balance(final String referral_balance) {this.referral_balance = referral_balance;}

    public final ArrayList<RuleDetails> getRule_data() {return this.rule_data;}
    public final void setRule_data(final ArrayList<RuleDetails> rule_data) {this.rule_data = rule_data;}

    public final String getWallet_balance() {return this.wallet_balance;}
    public final void setWallet_balance(final String wallet_balance) {this.wallet_balance = wallet_balance;}

    public final Integer getBalance_request_fix() {return this.balance_request_fix;}
    public final void setBalance_request_fix(final Integer balance_request_fix) {this.balance_request_fix = balance_request_fix;}




}
