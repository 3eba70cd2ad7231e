/*
 * Callback with one method that receives the changed MenuHost.
 */
package app.core;

import androidx.core.view.MenuHost;

public interface ResultCallback4 {

   void onChanged(MenuHost host);
}
