/*
 * On click, records the controller's item id with the ItemTracker for its context, then runs an
 * ItemControllerTask with code 2 on the background executor.
 */
package app.core;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
   public final int action;
   public final ItemController controller;

   public DelegatingClickListener(ItemController controller, int action) {
      this.action = action;
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      // Every action value, 0 or not, takes the same steps, and the record is always made before
      // the task is queued.
      switch(this.action) {
         case 0:
            ItemController first = this.controller;
            ItemTracker.with(first.context).record(first.item.id);
            AppExecutors.background.execute(new ItemControllerTask(first, 2));
            break;
         default:
            ItemController other = this.controller;
            ItemTracker.with(other.context).record(other.item.id);
            AppExecutors.background.execute(new ItemControllerTask(other, 2));
      }

   }
}
