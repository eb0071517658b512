/*
 * Carries a message, a success flag, a list of TaskDetails and a list of AdAccountDetails; getters
 * return the stored lists themselves, so edits through them change this object.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class TaskDetailResponse {

    public String msg;

    public Boolean flag;

    /**
     * The two lists are set separately; nothing here keeps their sizes or contents in step.
     */
    public ArrayList<TaskDetails> data;

    public ArrayList<AdAccountDetails> ads_account_data;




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


    public final ArrayList<TaskDetails> getData() {
        return data;

    }

    public final void setData(ArrayList<TaskDetails> data) {
        this.data = data;
    }

    /**
     * Null if never set.
     */
    public final ArrayList<AdAccountDetails> getAds_account_data() {
        return ads_account_data;
    }

    public final void setAds_account_data(ArrayList<AdAccountDetails> ads_account_data) {
        this.ads_account_data = ads_account_data;
    }
}
