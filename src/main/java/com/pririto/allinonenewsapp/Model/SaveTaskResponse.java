/*
 * Carries a success flag, a message and an int status value behind plain accessors.
 */
package com.pririto.allinonenewsapp.Model;

public final class SaveTaskResponse {

    public Boolean flag;

    public String msg;

    /**
     * Primitive int, so an unset value reads 0; no set of allowed values is enforced here.
     */
    public int update_status;


    public final Boolean getFlag() {
        return flag;
    }

    public final void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }


    public final int getUpdate_status() {
        return update_status;
    }

    public final void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }
}
