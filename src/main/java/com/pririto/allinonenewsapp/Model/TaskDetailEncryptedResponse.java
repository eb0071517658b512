/*
 * Carries a message, a success flag, one data String and an InterHours object.
 */
package com.pririto.allinonenewsapp.Model;

public final class TaskDetailEncryptedResponse {

    public String msg;

    public Boolean flag;

    /**
     * A single String, not a list; nothing in this class turns it into TaskDetails or any other
     * type.
     */
    public String data;

    /**
     * Null until set; reading getTask_intervals().task_hours on an unset value throws
     * NullPointerException.
     */
    public InterHours task_intervals;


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

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final InterHours getTask_intervals() {
        return task_intervals;
    }

    public final void setTask_intervals(InterHours task_intervals) {
        this.task_intervals = task_intervals;
    }
}
