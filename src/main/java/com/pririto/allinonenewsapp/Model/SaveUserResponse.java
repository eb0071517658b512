/*
 * Carries a message, a success flag, an int user_id and two text values, all behind plain getters
 * and setters.
 */
package com.pririto.allinonenewsapp.Model;

public final class SaveUserResponse {

    public String msg;

    public Boolean flag;

    /**
     * Primitive int, so it reads 0 when never set, and 0 can't be told apart from an absent id.
     */
    public int user_id;

    /**
     * ref_code and mobile_no are plain Strings, null until set, with no format or length check.
     */
    public String ref_code;

    public String mobile_no;

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final Boolean getFlag() {
        return flag;
    }

    public final void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public final int getUser_id() {
        return user_id;
    }

    public final void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public final String getRef_code() {
        return ref_code;
    }

    public final void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }


    public final String getMobile_no() {
        return mobile_no;
    }

    public final void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
}
