/*
 * Bundles an int count of hours with two text identifiers, exposed through public fields and plain
 * getters and setters.
 */
package com.pririto.allinonenewsapp.Model;

public final class InterHours {

    /**
     * Primitive int, so it reads 0 when never set and an unset value can't be told from zero; no
     * range check is made here.
     */
    public int task_hours;

    public String ad_account_id;

    public String account_type;


    public final int getTask_hours() {
        return task_hours;
    }

    public final void setTask_hours(int task_hours) {
        this.task_hours = task_hours;
    }


    public final String getAd_account_id() {
        return ad_account_id;
    }

    public final void setAd_account_id(String ad_account_id) {
        this.ad_account_id = ad_account_id;
    }


    public final String getAccount_type() {
        return account_type;
    }

    public final void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

}
