/*
 * Loads fonts from the app's asset folder: two fixed font files for default and bold text, or any
 * path relative to that folder that the caller passes in.
 */
package maa.returnytdislikebuttton.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {
    public static Typeface setDefaultFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "base/ITC Avant Garde Gothic LT Demi Regular.otf");
    }

    public static Typeface setFontDirectly(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }

    public static Typeface setBoldFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "base/Montserrat-ExtraBold.ttf");
    }

}
