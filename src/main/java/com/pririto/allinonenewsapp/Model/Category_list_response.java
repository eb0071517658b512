package com.pririto.allinonenewsapp.Model;

/**
 * One category. The id is a string, so compare it with equals rather than ==.
 */
public final class Category_list_response {
    public String category_id ;
    public String category_name;
    public String category_image;

    public final String getCategory_id() {return this.category_id;}
    public final void setCategory_id(String category_id) {this.category_id = category_id;}

    public final String getCategory_name() {return this.category_name;}
    public final void setCategory_name(String category_name) {this.category_name = category_name;}

    public final String getCategory_image() {return this.category_image;}
    public final void setCategory_image(String category_image) {this.category_image = category_image;}
}
