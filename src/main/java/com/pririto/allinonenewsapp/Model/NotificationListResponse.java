/*
 * Wraps a message, a success flag and a list of NotificationList entries.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class NotificationListResponse {

    public String msg;

    public Boolean flag;

    public ArrayList<NotificationList> data;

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

    public final ArrayList<NotificationList> getData() {
        return data;
    }

    public final void setData(ArrayList<NotificationList> data) {
        this.data = data;
    }

    /**
     * Builds "ClassPojo [msg = …, flag = …, data = …]" by concatenation; a null field prints as
     * null, and list elements print with Object's default toString since NotificationList defines
     * none.
     */
    @Override
    public String toString() {
        return "ClassPojo [msg = " + msg + ", flag = " + flag + ", data = " + data + "]";
    }
}
