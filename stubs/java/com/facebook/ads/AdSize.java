// Stand-in for Audience Network's AdSize: the served 5.x SDK runs its code from a DEX asset, which cannot run here.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    private final int height;

    private AdSize(int height) { this.height = height; }

    /** Height in dp; the width follows the container. */
    public int getHeight() { return height; }
}
