/*
 * Pairs an identifier string with a name; both are null until set and neither is checked for empty
 * text.
 */
package com.pririto.allinonenewsapp.Model;

public final class RuleDetails {

    public String recharge_rule_id;

    public String name;


    public final String getRecharge_rule_id() {
        return recharge_rule_id;
    }

    public final void setRecharge_rule_id(String recharge_rule_id) {
        this.recharge_rule_id = recharge_rule_id;
    }


    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
