// Stand-in for Audience Network's AdError: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) { this.code = code; this.message = message; }

    public int getErrorCode() { return code; }

    public String getErrorMessage() { return message; }
}
