package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class Content_list {
    public String msg;
    /**
     * tot_records is primitive and reads 0 when the key is missing.
     */
    public int tot_records;
    public Boolean flag;
    public ArrayList<Content_list_response> data;

    /**
     * Because Gson calls this constructor, a missing "data" key leaves an empty list. An explicit
     * JSON null still replaces it with null.
     */
    public Content_list() {
        this.data = new ArrayList<Content_list_response>();
    }

    public final ArrayList<Content_list_response> getData() {
        return this.data;
    }

    public final void setData(final ArrayList<Content_list_response> data) {
        this.data = data;
    }

    public final Boolean getFlag() {return this.flag;}
    public final void setFlag(Boolean flag) {this.flag = flag;}

    public final String getMsg() {return this.msg;}
    public final void setMsg(String msg) {this.msg = msg;}

    public final int getTot_records() {return this.tot_records;}
    public final void setTot_records(int tot_records) {this.tot_records = tot_records;}
}
