package com.pririto.allinonenewsapp.Model;

/**
 * Status-only reply. flag is a Boolean object and may be null.
 */
public final class ComResponse {
    public String msg;
    public Boolean flag;
    public final String getMsg() {return this.msg;}
    public final void setMsg(String msg) {this.msg = msg;}

    public final Boolean getFlag() {return this.flag;}
    public final void setFlag(Boolean flag) {this.flag = flag;}
}
