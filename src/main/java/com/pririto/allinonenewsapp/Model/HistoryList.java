/*
 * Holds one history entry as four text values, each reachable through its public field or through
 * a getter and setter that store or return the same reference unchanged.
 */
package com.pririto.allinonenewsapp.Model;

public final class HistoryList {

    /**
     * Kept as a String, so nothing here parses it; a caller needing a number must parse it and
     * handle null, the value until set.
     */
    public String amount;

    public String mobile_no;

    public String recharge_type;

    public String status;


    public final String getAmount() {
        return amount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }


    public final String getMobile_no() {
        return mobile_no;
    }

    public final void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }


    public final String getRecharge_type() {
        return recharge_type;
    }

    public final void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }


    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
