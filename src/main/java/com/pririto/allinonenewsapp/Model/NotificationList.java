/*
 * Holds a notification's message, title and modified date, each defaulting to "" so reads return
 * non-null text until a setter stores null.
 */
package com.pririto.allinonenewsapp.Model;

public final class NotificationList {

    /**
     * Same three text fields as NotificationCountList but without its is_unread marker.
     */
    public String message = "";

    public String title = "";

    public String date_modified = "";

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
