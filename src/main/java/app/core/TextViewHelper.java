/*
 * Static pass-throughs to TextView for the text locale and for start/end-relative compound
 * drawables.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewHelper {

    public static void setTextLocale(TextView textView, Locale locale) {
        textView.setTextLocale(locale);
    }

    /**
     * The array order is start, top, end, bottom.
     */
    public static Drawable[] getRelativeDrawables(TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }

    /**
     * Start and end follow the layout direction, and each drawable takes its intrinsic size as
     * bounds; null leaves that side empty.
     */
    public static void setRelativeDrawables(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
