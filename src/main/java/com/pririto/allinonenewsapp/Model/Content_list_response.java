package com.pririto.allinonenewsapp.Model;

public final class Content_list_response {
    /**
     * The text fields start empty, so a missing key shows as blank, while content_id stays null.
     * An explicit JSON null overrides these empty defaults.
     */
    public String content_title = "";
    public String content_id;
    public String content_description = "";
    public String content_image = "";
    public final String getContent_description() {return this.content_description;}
    public final void setContent_description(final String content_description) {
        this.content_description = content_description;
    }

    public final String getContent_image() {return this.content_image;}
    public final void setContent_image(final String content_image) {
        this.content_image = content_image;
    }

    public final String getContent_id() {return this.content_id;}
    public final void setContent_id(final String content_id) {this.content_id = content_id;}

    public final String getContent_title() {return this.content_title;}
    public final void setContent_title(final String content_title) {this.content_title = content_title;}
}
