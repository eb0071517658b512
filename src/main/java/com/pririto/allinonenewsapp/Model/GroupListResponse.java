package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class GroupListResponse {
    public String msg;
    public int tot_records;
    public Boolean flag;
    public ArrayList<GroupList> data;

    /**
     * Because Gson calls this constructor, a missing "data" key leaves an empty list. An explicit
     * JSON null still replaces it with null.
     */
    public GroupListResponse() {
        this.data = new ArrayList<GroupList>();
    }

    public final ArrayList<GroupList> getData() {
        return this.data;
    }

    public final void setData(final ArrayList<GroupList> data) {
        this.data = data;
    }

    public final Boolean getFlag() {return this.flag;}
    public final void setFlag(Boolean flag) {this.flag = flag;}

    public final String getMsg() {return this.msg;}
    public final void setMsg(String msg) {this.msg = msg;}

    public final int getTot_records() {return this.tot_records;}
    public final void setTot_records(int tot_records) {this.tot_records = tot_records;}
}
