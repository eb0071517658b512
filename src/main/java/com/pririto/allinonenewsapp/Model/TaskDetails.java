/*
 * Holds one task record as nineteen String fields: names, dates, identifiers, per-type values,
 * totals, a status and a timer. Each has a getter and setter that store or return the value with
 * no parsing or checks. Because every field is text and null until set, any arithmetic or
 * comparison on them is left to callers.
 */
package com.pririto.allinonenewsapp.Model;

public final class TaskDetails {

    /**
     * date_modified, date_added and task_date are all text with no format rule here, and nothing
     * keeps them in order.
     */
    public String date_modified;

    /**
     * Kept as text; to add installs to fail_installs or compare with total_installs, a caller must
     * parse each and handle null or non-numeric input: Integer.parseInt("3") gives 3, while
     * Integer.parseInt(null) throws NumberFormatException.
     */
    public String installs;

    public String account_type;

    public String date_added;

    public String impression;

    public String task_date;

    public String task_name;

    public String ad_type;

    public String fail_installs;

    /**
     * Text identifier set independently of account_type; no link between them is enforced here.
     */
    public String ad_account_id;

    public String fail_click;

    /**
     * click and fail_click pair up like installs and fail_installs, with no rule here that either
     * stays within total_click.
     */
    public String click;

    /**
     * Shares its name with VisitDetails.task_history_id; both are Strings, so matching records
     * across the two classes needs equals, not ==.
     */
    public String task_history_id ;

    public String total_impression ;

    /**
     * Text here, while SaveUserResponse keeps user_id as an int, so comparing them needs a
     * conversion such as String.valueOf on the int side.
     */
    public String user_id ;

    public String total_click ;

    public String total_installs ;

    /**
     * A String here, while VisitDetails keeps its status as an int.
     */
    public String status ;

    /**
     * Text, not a number; nothing here parses it into a duration or checks its range.
     */
    public String timer;

    public final String getDate_modified() {
        return date_modified;
    }

    public final void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public final String getInstalls() {
        return installs;
    }

    public final void setInstalls(String installs) {
        this.installs = installs;
    }

    public final String getAccount_type() {
        return account_type;
    }

    public final void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public final String getDate_added() {
        return date_added;
    }

    public final void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public final String getImpression() {
        return impression;
    }

    public final void setImpression(String impression) {
        this.impression = impression;
    }

    public final String getTask_date() {
        return task_date;
    }

    public final void setTask_date(String task_date) {
        this.task_date = task_date;
    }

    public final String getTask_name() {
        return task_name;
    }

    public final void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public final String getAd_type() {
        return ad_type;
    }

    public final void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public final String getFail_installs() {
        return fail_installs;
    }

    public final void setFail_installs(String fail_installs) {
        this.fail_installs = fail_installs;
    }

    public final String getAd_account_id() {
        return ad_account_id;
    }

    public final void setAd_account_id(String ad_account_id) {
        this.ad_account_id = ad_account_id;
    }

    public final String getFail_click() {
        return fail_click;
    }

    public final void setFail_click(String fail_click) {
        this.fail_click = fail_click;
    }

    public final String getClick() {
        return click;
    }

    public final void setClick(String click) {
        this.click = click;
    }

    public final String getTask_history_id() {
        return task_history_id;
    }

    public final void setTask_history_id(String task_history_id) {
        this.task_history_id = task_history_id;
    }

    public final String getTotal_impression() {
        return total_impression;
    }

    public final void setTotal_impression(String total_impression) {
        this.total_impression = total_impression;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public final String getTotal_click() {
        return total_click;
    }

    public final void setTotal_click(String total_click) {
        this.total_click = total_click;
    }

    public final String getTotal_installs() {
        return total_installs;
    }

    public final void setTotal_installs(String total_installs) {
        this.total_installs = total_installs;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getTimer() {
        return timer;
    }

    public final void setTimer(String timer) {
        this.timer = timer;
    }

}
