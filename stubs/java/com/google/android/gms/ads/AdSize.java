// Stand-in for AdMob's (pre-v20 API) AdSize: the served SDK needs Google Play services, which cannot run here.
package com.google.android.gms.ads;

/** Width and height in dp; -1 is the full width, -2 a height that fits the screen. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) { this.width = width; this.height = height; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
