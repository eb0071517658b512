/*
 * Holds a String identifier with an int status and a boxed Integer type.
 */
package com.pririto.allinonenewsapp.Model;

public final class VisitDetails {

    public String task_history_id;

    /**
     * status is primitive and reads 0 when unset, while type is boxed and reads null, so unboxing
     * getType() into an int without a check can throw NullPointerException.
     */
    public int status;

    public Integer type;


    public final String getTask_history_id() {
        return task_history_id;
    }

    public final void setTask_history_id(String task_history_id) {
        this.task_history_id = task_history_id;
    }


    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }
}
