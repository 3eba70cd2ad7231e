/*
 * Shows text upper-cased with the given locale and passes null through unchanged; focus changes
 * are ignored.
 */
package app.core;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {

   /**
    * Locale whose case rules the upper-casing follows.
    */
   public Locale locale;


   @Override
   public final CharSequence getTransformation(CharSequence source, View view) {
      return source != null?source.toString().toUpperCase(this.locale):null;
   }

   @Override
   public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {}
}
