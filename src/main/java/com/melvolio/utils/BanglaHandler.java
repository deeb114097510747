package com.melvolio.utils;

public class BanglaHandler {

    /**
     * Every device from minSdk 16 draws Unicode Bangla, so the text is handed on as it is.
     */
    public static String formatBangla(String text) {
        // Returns the same string; null stays null.
        return text;
    }
}
