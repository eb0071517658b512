package com.pririto.allinonenewsapp.Model;

/**
 * Ad account settings filled by Gson. Field names must match the JSON keys exactly, since no name
 * annotations are used.
 */
public final class AdAccountDetails {
    /**
     * Each int left out of the JSON stays 0, and each String stays null. The amount fields are
     * strings and must be parsed before any arithmetic. Slots come in three families, other,
     * native and task, each pairing a *_live int with a *_link string of the same name.
     */
    public int clk_time; public int inst_time; public String ad_account_id; public int other_inter_live; public String other_inter_link; public int inter_max_click; public int other_bnr_live_top; public String other_bnr_link_top; public int other_bnr_live_bottom; public String other_bnr_link_bottom; public int native_live; public String native_link; public int native_bnr_live_top; public String native_bnr_link_top; public int native_bnr_live_bottom; public String native_bnr_link_bottom; public int md_rec_live; public String md_rec_link; public int bnr_max_click; public int task_inter_live; public String task_inter_link; public int task_bnr_live_top; public String task_bnr_link_top; public int task_bnr_live_bottom; public String task_bnr_link_bottom; public int status; public String account_type; public String impression_amount; public String click_amount; public String install_amount; public String task_status; public final String getAccount_type() {return this.account_type;}
    public final void setAccount_type(final String account_type) {this.account_type = account_type;}

    public final String getAd_account_id() {return this.ad_account_id;}
    public final void setAd_account_id(final String ad_account_id) {this.ad_account_id = ad_account_id;}

    /**
     * A banner click cap, kept separately from inter_max_click. A missing key gives 0.
     */
    public final int getBnr_max_click() {return this.bnr_max_click;}
    public final void setBnr_max_click(final int bnr_max_click) {this.bnr_max_click = bnr_max_click;}

    /**
     * The impression, click and install amounts are text, so "0.50" must be parsed before it is
     * compared or added.
     */
    public final String getClick_amount() {return this.click_amount;}
    public final void setClick_amount(final String click_amount) {this.click_amount = click_amount;}

    public final int getClk_time() {return this.clk_time;}
    public final void setClk_time(final int clk_time) {this.clk_time = clk_time;}

    public final String getImpression_amount() {return this.impression_amount;}
    public final void setImpression_amount(final String impression_amount) {this.impression_amount = impression_amount;}

    public final int getInst_time() {return this.inst_time;}
    public final void setInst_time(final int inst_time) {this.inst_time = inst_time;}

    public final String getInstall_amount() {return this.install_amount;}
    public final void setInstall_amount(final String install_amount) {this.install_amount = install_amount;}

    public final int getInter_max_click() {return this.inter_max_click;}
    public final void setInter_max_click(final int inter_max_click) {this.inter_max_click = inter_max_click;}

    public final String getMd_rec_link() {return this.md_rec_link;}
    public final void setMd_rec_link(final String md_rec_link) {this.md_rec_link = md_rec_link;}

    public final int getMd_rec_live() {return this.md_rec_live;}
    public final void setMd_rec_live(final int md_rec_live) {this.md_rec_live = md_rec_live;}

    public final String getNative_bnr_link_bottom() {return this.native_bnr_link_bottom;}
    public final void setNative_bnr_link_bottom(final String native_bnr_link_bottom) {this.native_bnr_link_bottom = native_bnr_link_bottom;}

    public final String getNative_bnr_link_top() {return this.native_bnr_link_top;}
    public final void setNative_bnr_link_top(final String native_bnr_link_top) {this.native_bnr_link_top = native_bnr_link_top;}

    public final int getNative_bnr_live_bottom() {return this.native_bnr_live_bottom;}
    public final void setNative_bnr_live_bottom(final int native_bnr_live_bottom) {this.native_bnr_live_bottom = native_bnr_live_bottom;}

    public final int getNative_bnr_live_top() {return this.native_bnr_live_top;}
    public final void setNative_bnr_live_top(final int native_bnr_live_top) {this.native_bnr_live_top = native_bnr_live_top;}

    public final String getNative_link() {return this.native_link;}
    public final void setNative_link(final String native_link) {this.native_link = native_link;}

    public final int getNative_live() {return this.native_live;}
    public final void setNative_live(final int native_live) {this.native_live = native_live;}

    public final String getOther_bnr_link_bottom() {return this.other_bnr_link_bottom;}
    public final void setOther_bnr_link_bottom(final String other_bnr_link_bottom) {this.other_bnr_link_bottom = other_bnr_link_bottom;}

    public final String getOther_bnr_link_top() {return this.other_bnr_link_top;}
    public final void setOther_bnr_link_top(final String other_bnr_link_top) {this.other_bnr_link_top = other_bnr_link_top;}

    public final int getOther_bnr_live_bottom() {return this.other_bnr_live_bottom;}
    public final void setOther_bnr_live_bottom(final int other_bnr_live_bottom) {this.other_bnr_live_bottom = other_bnr_live_bottom;}

    public final int getOther_bnr_live_top() {return this.other_bnr_live_top;}
    public final void setOther_bnr_live_top(final int other_bnr_live_top) {this.other_bnr_live_top = other_bnr_live_top;}

    public final String getOther_inter_link() {return this.other_inter_link;}
    public final void setOther_inter_link(final String other_inter_link) {this.other_inter_link = other_inter_link;}

    public final int getOther_inter_live() {return this.other_inter_live;}
    public final void setOther_inter_live(final int other_inter_live) {this.other_inter_live = other_inter_live;}

    /**
     * status is an int, but task_status is a String, so the two cannot be compared directly.
     */
    public final int getStatus() {return this.status;}
    public final void setStatus(final int status) {this.status = status;}

    public final String getTask_bnr_link_bottom() {return this.task_bnr_link_bottom;}
    public final void setTask_bnr_link_bottom(final String task_bnr_link_bottom) {this.task_bnr_link_bottom = task_bnr_link_bottom;}

    public final String getTask_bnr_link_top() {return this.task_bnr_link_top;}
    public final void setTask_bnr_link_top(final String task_bnr_link_top) {this.task_bnr_link_top = task_bnr_link_top;}

    public final int getTask_bnr_live_bottom() {return this.task_bnr_live_bottom;}
    public final void setTask_bnr_live_bottom(final int task_bnr_live_bottom) {this.task_bnr_live_bottom = task_bnr_live_bottom;}

    public final int getTask_bnr_live_top() {return this.task_bnr_live_top;}
    public final void setTask_bnr_live_top(final int task_bnr_live_top) {this.task_bnr_live_top = task_bnr_live_top;}

    public final String getTask_inter_link() {return this.task_inter_link;}
    public final void setTask_inter_link(final String task_inter_link) {this.task_inter_link = task_inter_link;}

    public final int getTask_inter_live() {return this.task_inter_live;}
    public final void setTask_inter_live(final int task_inter_live) {this.task_inter_live = task_inter_live;}

    public final String getTask_status() {return this.task_status;}
    public final void setTask_status(final String task_status) {this.task_status = task_status;}
    
}
