/*
 * Gathers start-up settings in one object: a message and success flag, version and limit numbers,
 * a list of AdAccountDetails, several link strings, two mode values and a group of bonus offer
 * fields. Every field is public and also has a getter and setter that stores or returns it with no
 * check or conversion, so reading either way gives the same value.
 */
package com.pririto.allinonenewsapp.Model;

import java.util.ArrayList;

public final class Loadapp {

    public String msg;

    /**
     * Boxed Boolean that stays null until set; Boolean.TRUE.equals(getFlag()) is the null-safe
     * test, since unboxing null throws NullPointerException.
     */
    public Boolean flag;

    /**
     * int defaults to 0, so any comparison against it treats an unset value exactly like version
     * 0.
     */
    public int app_version;

    public int group_level_limit;

    /**
     * Null until set; the getter hands back this same list, so edits made through it change this
     * object.
     */
    public ArrayList<AdAccountDetails> ads_account_data;

    /**
     * The link fields are plain Strings, null until set, with no format check here.
     */
    public String rate_link;

    public String share_link;

    public String privacy_link;

    /**
     * Text, not a number; any numeric comparison needs the caller to parse it and to handle null.
     */
    public String threshold_amount;

    public String user_gen_id;

    /**
     * Plain int with no allowed set of values enforced here; an unset field reads 0.
     */
    public int user_internet_mode;

    /**
     * Same as user_internet_mode: an unchecked int that reads 0 when unset.
     */
    public int task_mode;

    public String youtube_link;

    public String telegram_link;

    /**
     * One of two int switches for the bonus offer, beside bonus_offer_active; nothing here links
     * them, so each must be set on its own.
     */
    public int bonus_offer_dialog_live;

    /**
     * This and the four bonus text fields below are independent Strings, each null until set, and
     * none is checked for empty or well-formed content.
     */
    public String bonus_offer_link;

    public String bonus_offer_image;

    public String bonus_offer_title;

    public String bonus_offer_details;

    public String bonus_offer_amount;

    /**
     * Second bonus switch; reads 0 when unset, like every int field in this class.
     */
    public int bonus_offer_active;

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }


    public final int getApp_version() {
        return app_version;
    }

    public final void setApp_version(int app_version) {
        this.app_version = app_version;
    }


    public final int getGroup_level_limit() {
        return group_level_limit;
    }

    public final void setGroup_level_limit(int group_level_limit) {
        this.group_level_limit = group_level_limit;
    }


    public final ArrayList<AdAccountDetails> getAds_account_data() {
        return ads_account_data;
    }

    public final void setAds_account_data(ArrayList<AdAccountDetails> ads_account_data) {
        this.ads_account_data = ads_account_data;
    }


    public final Boolean getFlag() {
        return flag;
    }


    public final void setFlag(Boolean flag) {
        this.flag = flag;
    }


    public final String getRate_link() {
        return rate_link;
    }


    public final void setRate_link(String rate_link) {
        this.rate_link = rate_link;
    }


    public final String getShare_link() {
        return share_link;
    }


    public final void setShare_link(String share_link) {
        this.share_link = share_link;
    }


    public final String getPrivacy_link() {
        return privacy_link;
    }


    public final void setPrivacy_link(String privacy_link) {
        this.privacy_link = privacy_link;
    }


    public final String getThreshold_amount() {
        return threshold_amount;
    }


    public final void setThreshold_amount(String threshold_amount) {
        this.threshold_amount = threshold_amount;
    }


    public final String getUser_gen_id() {
        return user_gen_id;
    }


    public final void setUser_gen_id(String user_gen_id) {
        this.user_gen_id = user_gen_id;
    }


    public final int getUser_internet_mode() {
        return user_internet_mode;
    }


    public final void setUser_internet_mode(int user_internet_mode) {
        this.user_internet_mode = user_internet_mode;
    }


    public final int getTask_mode() {
        return task_mode;
    }


    public final void setTask_mode(int task_mode) {
        this.task_mode = task_mode;
    }


    public final String getYoutube_link() {
        return youtube_link;
    }


    public final void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }


    public final String getTelegram_link() {
        return telegram_link;
    }


    public final void setTelegram_link(String telegram_link) {
        this.telegram_link = telegram_link;
    }


    public final int getBonus_offer_dialog_live() {
        return bonus_offer_dialog_live;
    }


    public final void setBonus_offer_dialog_live(int bonus_offer_dialog_live) {
        this.bonus_offer_dialog_live = bonus_offer_dialog_live;
    }


    public final String getBonus_offer_link() {
        return bonus_offer_link;
    }


    public final void setBonus_offer_link(String bonus_offer_link) {
        this.bonus_offer_link = bonus_offer_link;
    }


    public final String getBonus_offer_image() {
        return bonus_offer_image;
    }


    public final void setBonus_offer_image(String bonus_offer_image) {
        this.bonus_offer_image = bonus_offer_image;
    }


    public final String getBonus_offer_title() {
        return bonus_offer_title;
    }


    public final void setBonus_offer_title(String bonus_offer_title) {
        this.bonus_offer_title = bonus_offer_title;
    }


    public final String getBonus_offer_details() {
        return bonus_offer_details;
    }


    public final void setBonus_offer_details(String bonus_offer_details) {
        this.bonus_offer_details = bonus_offer_details;
    }


    public final String getBonus_offer_amount() {
        return bonus_offer_amount;
    }


    public final void setBonus_offer_amount(String bonus_offer_amount) {
        this.bonus_offer_amount = bonus_offer_amount;
    }


    public final int getBonus_offer_active() {
        return bonus_offer_active;
    }


    public final void setBonus_offer_active(int bonus_offer_active) {
        this.bonus_offer_active = bonus_offer_active;
    }

}
