/*
 * Gives the four ControllerListener callbacks shown empty bodies, so subclasses override only the
 * ones they need.
 */
package app.core;

public abstract class NoOpListenerAdapter implements ControllerListener {

   @Override
   public void onShow() {}

   @Override
   public void onHide() {
   }

   @Override
   public void onAttached(Controller controller) {
   }

   @Override
   public void onDetached(Controller controller) {
   }
}
