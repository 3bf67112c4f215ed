package com.brarorio.app;

/**
 * Fonts of the product description's HTML, relative to its base URL file:///android_asset/.
 */
public class ArnoobConstant {
    public static final String WEB_ENGLISH_FONT = "fonts/Ubuntu-Medium.ttf";
    /**
     * Used when the language is Arabic. The test expects it on the login label.
     */
    public static final String WEB_ARABIC_FONT = "fonts/GEDinarOne-Medium3.ttf";
}
