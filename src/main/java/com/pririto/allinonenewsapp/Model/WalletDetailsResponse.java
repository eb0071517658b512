/*
 * Wraps a message, a success flag and one WalletDetails object rather than a list.
 */
package com.pririto.allinonenewsapp.Model;

public final class WalletDetailsResponse {

    public String msg;

    public Boolean flag;

    public WalletDetails data;


    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final Boolean getFlag() {
        return flag;
    }

    public final void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * Null if never set, so reading getData().wallet_balance without a check can throw
     * NullPointerException.
     */
    public final WalletDetails getData() {
        return data;
    }

    public final void setData(WalletDetails data) {
        this.data = data;
    }

}
