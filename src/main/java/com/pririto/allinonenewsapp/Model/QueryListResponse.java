/*
 * Wraps a message, a success flag and a list of QueryObject entries behind plain accessors.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class QueryListResponse {

    public String msg;

    /**
     * Null until set; unboxing null throws NullPointerException.
     */
    public Boolean flag;

    public ArrayList<QueryObject> data;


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
     * Returns the same list reference held here, or null.
     */
    public final ArrayList<QueryObject> getData() {
        return data;
    }

    public final void setData(ArrayList<QueryObject> data) {
        this.data = data;
    }

}
