/*
 * Carries a success flag with message and data strings that default to "", so the two text getters
 * return non-null until a setter stores null.
 */
package com.pririto.allinonenewsapp.Model;

public final class Ui_ads {

    /**
     * Unlike msg and data, flag has no default and is null until set.
     */
    public Boolean flag;

    public String msg = "";

    public String data = "";

    public final String getData() {
        return this.data;
    }

    public final Boolean getFlag() {
        return this.flag;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
