/*
 * Wraps a message, a success flag and a list of HistoryList entries in one object with plain
 * accessors.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class HistoryListResponse {

    public String msg;

    /**
     * Boxed Boolean, null until set; unboxing null in a condition throws NullPointerException,
     * while Boolean.TRUE.equals(getFlag()) treats null as false.
     */
    public Boolean flag;

    public ArrayList<HistoryList> data;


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
     * Returns the stored list itself, so changes a caller makes show up in this object too; null
     * if never set.
     */
    public final ArrayList<HistoryList> getData() {
        return data;
    }

    public final void setData(ArrayList<HistoryList> data) {
        this.data = data;
    }

}
