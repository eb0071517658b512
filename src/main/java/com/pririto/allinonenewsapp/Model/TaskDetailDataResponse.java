/*
 * Holds only a list of TaskDetails; the getter returns that same list, or null if none was set.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class TaskDetailDataResponse {

    public ArrayList<TaskDetails> data;


    public final ArrayList<TaskDetails> getData() {
        return data;

    }

    public final void setData(ArrayList<TaskDetails> data) {
        this.data = data;
    }

}
