/*
 * Links an ActionMenuItemView to its popup. b() reaches the popup through the view's callback and
 * popup holder, and c() invokes the view's item and then reports whether that popup is showing.
 */
package app.core;

import androidx.appcompat.view.menu.ActionMenuItemView;

/** Touch forwarding listener for the popup of an ActionMenuItemView. */
public final class MenuItemForwardingListener extends androidx.appcompat.widget.h {

    public final ActionMenuItemView menuItemView;

    public MenuItemForwardingListener(ActionMenuItemView menuItemView) {
        super(menuItemView);
        this.menuItemView = menuItemView;
    }

    @Override public final ShowableMenu b() {
        ItemPopupCallback itemData = menuItemView.F;
        // A missing callback or popup holder means there is no popup, so null is returned.
        if (itemData != null) {
            MenuPopupHolder presenter = ((PresenterPopupCallback) itemData).owner.popupHolder;
            return presenter != null ? presenter.getPopup() : null;
        }
        return null;
    }

    @Override public final boolean c() {
        ActionMenuItemView view = menuItemView;
        ItemInvoker invokeCallback = view.D;
        // The popup is looked up only after invokeItem returns true; otherwise c() returns false.
        if (invokeCallback != null && invokeCallback.invokeItem(view.A)) {
            ShowableMenu popup = b();
            return popup != null && popup.isShowing();
        }
        return false;
    }

}
