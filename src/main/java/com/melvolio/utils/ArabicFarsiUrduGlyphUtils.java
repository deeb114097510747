package com.melvolio.utils;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicFarsiUrduGlyphUtils {

    /**
     * Shapes the Arabic letters into their presentation forms, for devices that do not join them.
     */
    public static String formatToDisplay(String text) {
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
        } catch (ArabicShapingException e) {
            // Text that cannot be shaped is shown unshaped rather than failing the caller.
            return text;
        }
    }
}
