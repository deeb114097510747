package com.melvolio.utils;

public class Constants {
    /**
     * Both flags are false until assigned.
     */
    public static boolean isBanglaFontSupported;
    public static boolean isArabicFontSupported;
    /**
     * The page that PushNotificationActivity shows.
     */
    public static String WEBURL = "";
}
