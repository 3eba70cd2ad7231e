/*
 * Margin layout params with an extra gravity field. Only the no-argument constructor and the copy
 * from another ToolbarLayoutParams set it; the other constructors leave it 0.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ToolbarLayoutParams extends ViewGroup.MarginLayoutParams {

   public int gravity = 0;

   public ToolbarLayoutParams() {
      // -2 is WRAP_CONTENT for both width and height.
      super(-2, -2);
      // Gravity.START | Gravity.CENTER_VERTICAL
      this.gravity = 8388627;
   }

   public ToolbarLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }

   public ToolbarLayoutParams(ToolbarLayoutParams source) {
      super(source);
      this.gravity = source.gravity;
   }

   public ToolbarLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
