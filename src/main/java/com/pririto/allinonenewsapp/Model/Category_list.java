package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

/**
 * List envelope. data and flag stay null when their keys are absent, so check before iterating or
 * unboxing.
 */
public final class Category_list {
    public String msg;
    public ArrayList<Category_list_response> data;
    public Boolean flag;
    public final String getMsg() {return this.msg;}
    public final void setMsg(String msg) {this.msg = msg;}

    public final ArrayList<Category_list_response> getData() {return this.data;}
    public final void setData(ArrayList<Category_list_response> data) {this.data = data;}

    public final Boolean getFlag() {return this.flag;}
    public final void setFlag(Boolean flag) {this.flag = flag;}
}
