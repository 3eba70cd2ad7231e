/*
 * Runnable bound to a Toolbar: action 0 collapses the action view of the presenter's expanded
 * item, and any other value calls toolbar.n().
 */
package app.core;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarActionRunnable implements Runnable {
   public final int action;
   public final Toolbar toolbar;

   public ToolbarActionRunnable(Toolbar toolbar, int action) {
      this.action = action;
      this.toolbar = toolbar;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            // Collapse the currently expanded action view, if any.
            ExpandedMenuPresenter presenter = this.toolbar.i0;
            // A missing presenter or no expanded item leaves item null, so nothing is collapsed.
            ExpandableMenuItem item;
            if(presenter == null) {
               item = null;
            } else {
               item = presenter.expandedItem;
            }

            if(item != null) {
               item.collapseActionView();
            }
            break;
         default:
            this.toolbar.n();
      }

   }
}
