/*
 * Holds only a list of VisitDetails; the getter returns that same list, or null if none was set.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class VisitListResponse {

    public ArrayList<VisitDetails> data;


    public final ArrayList<VisitDetails> getData() {
        return data;

    }

    public final void setData(ArrayList<VisitDetails> data) {
        this.data = data;
    }

}
