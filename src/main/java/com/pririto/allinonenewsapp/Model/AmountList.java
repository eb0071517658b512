package com.pririto.allinonenewsapp.Model;

/**
 * One selectable amount. Both the value and its id are kept as strings, exactly as received.
 */
public final class AmountList {
    public String amount;
    public String recharge_amount_id;
    public final String getAmount() {return this.amount;}
    public final void setAmount(final String amount) {this.amount = amount;}
    public final String getRecharge_amount_id() {return this.recharge_amount_id;}
    public final void setRecharge_amount_id(final String recharge_amount_id) {this.recharge_amount_id = recharge_amount_id;}
}
