/*
 * Holds a message, a reply and two date strings; accessors store and return them unchanged.
 */
package com.pririto.allinonenewsapp.Model;

public final class QueryObject {

    public String message;

    /**
     * Null until set, so callers must handle an entry with no reply value.
     */
    public String reply;

    /**
     * Dates stay as text; nothing here parses them, checks a format or keeps date_added before
     * date_modified.
     */
    public String date_added;

    public String date_modified;


    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


    public final String getReply() {
        return reply;
    }

    public final void setReply(String reply) {
        this.reply = reply;
    }


    public final String getDate_added() {
        return date_added;
    }

    public final void setDate_added(String date_added) {
        this.date_added = date_added;
    }


    public final String getDate_modified() {
        return date_modified;
    }

    public final void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

}
