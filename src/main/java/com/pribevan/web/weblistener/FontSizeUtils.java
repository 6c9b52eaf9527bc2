package com.pribevan.web.weblistener;

/**
 * The article pages' text size setting (0 small, 1 normal, 2 large, 3 largest; saved as
 * "font_size") as the web view's text zoom in percent.
 */
public class FontSizeUtils {

    private static final int[] ZOOMS = {85, 100, 115, 130};

    public static int getTextSize(int level) {
        // Levels out of range are clamped to the nearest end: -1 gives 85 and 7 gives 130.
        return ZOOMS[Math.max(0, Math.min(ZOOMS.length - 1, level))];
    }
}
