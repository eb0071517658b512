package com.pririto.allinonenewsapp.Model;

/**
 * Wrapper for every ApiInterface reply. The payload arrives as one string in data.
 */
public final class CommonResponse {
    public String data;
    public final String getData() {return this.data;}
    public final void setData(String data) {this.data = data;}
}
