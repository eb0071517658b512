package com.pririto.allinonenewsapp.Model;

/**
 * One referral row. count and income are strings, so parse them before summing or sorting. As
 * text, "10" sorts before "9".
 */
public final class GroupList {
    public String email;
    public String user_name;
    public String count;
    public String ref_code;
    public String income;
    public final String getEmail() {return this.email;}
    public final void setEmail(final String email) {this.email = email;}
    public final String getUser_name() {return this.user_name;}
    public final void setUser_name(final String user_name) {this.user_name = user_name;}
    public final String getCount() {return this.count;}
    public final void setCount(final String count) {this.count = count;}
    public final String getRef_code() {return this.ref_code;}
    public final void setRef_code(final String ref_code) {this.ref_code = ref_code;}
    public final String getIncome() {return this.income;}
    public final void setIncome(final String income) {this.income = income;}

}
