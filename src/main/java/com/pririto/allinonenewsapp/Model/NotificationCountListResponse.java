/*
 * Wraps a message, a success flag, two text values and a list of NotificationCountList entries,
 * and prints a short summary through toString.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class NotificationCountListResponse {

    public String msg;

    /**
     * Boxed and null until set; Boolean.TRUE.equals(getFlag()) avoids the NullPointerException
     * that unboxing null would raise.
     */
    public Boolean flag;

    public String ref_code;

    public String mobile_no;

    public ArrayList<NotificationCountList> data;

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
     * Returns the stored list itself, not a copy.
     */
    public final ArrayList<NotificationCountList> getData() {
        return data;
    }

    public final void setData(ArrayList<NotificationCountList> data) {
        this.data = data;
    }


    public final String getRef_code() {
        return ref_code;
    }

    public final void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }


    public final String getMobile_no() {
        return mobile_no;
    }

    public final void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }


    /**
     * Prints only msg, flag and data, leaving out ref_code and mobile_no; the list prints through
     * ArrayList.toString, which uses each element's Object default. With msg "ok", flag true and
     * an empty list it gives "ClassPojo [msg = ok, flag = true, data = []]"; a null list prints
     * "data = null".
     */
    @Override
    public String toString() {
        return "ClassPojo [msg = " + msg + ", flag = " + flag + ", data = " + data + "]";
    }
}
