/*
 * Holds one notification's message, title, modified date and unread marker; every field starts
 * with a non-null default, so a new instance returns no null until a setter stores one.
 */
package com.pririto.allinonenewsapp.Model;

public final class NotificationCountList {

    public String message = "";

    public String title = "";

    public String date_modified = "";

    /**
     * Boxed Integer starting at 0; a setter can still store null.
     */
    public Integer is_unread = 0;

    /**
     * Named after the field rather than getX, and returns the boxed value, which unboxing to int
     * would turn into NullPointerException if null.
     */
    public final Integer is_unread() {
        return is_unread;
    }

    public final void set_unread(Integer is_unread) {
        this.is_unread = is_unread;
    }


    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }


    public final String getDate_modified() {
        return date_modified;
    }

    public final void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }
}
