/*
 * Wraps a WindowInsetsController and changes system bar appearance through it. When window is set,
 * it also changes the decor view's legacy system UI visibility bits. Each light-bar setter first
 * sets or clears one visibility bit and then calls a helper on the controller.
 */
package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerImpl extends CoroutineScopes {
    public final WindowInsetsController controller;
    /**
     * The constructor does not set this; while it is null the setters skip the decor-view step and
     * only call the helper.
     */
    public Window window;

    public InsetsControllerImpl(WindowInsetsController controller, DelegatingHolder callback) {
        this.controller = controller;
    }

    @Override
    public final void setLightStatusBars(boolean enabled) {
        if (enabled) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }

            InsetsHelper.enableLightStatusBars(this.controller);
        } else {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                // -17 is every bit except 16, so only that flag is cleared: visibility 24 becomes
                // 8.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -17);
            }

            InsetsHelper.disableLightStatusBars(this.controller);
        }

    }

    @Override
    public final void setLightNavigationBars(boolean enabled) {
        if (enabled) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }

            InsetsAppearanceHelper.enableLightNavigationBars(this.controller);
        } else {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                // -8193 clears only bit 8192: visibility 8208 becomes 16.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
            }

            InsetsHelper.disableLightNavigationBars(this.controller);
        }

    }

    @Override
    public final void resetAppearance() {
        InsetsAppearanceHelper.clearAppearance(this.controller);
    }

    @Override
    public final void hideBars(int types) {
        // -9 clears the 8 bit from the requested types and keeps the rest, so types 15 become 7
        // and that type is never hidden here.
        types &= -9;
        this.controller.hide(types);
    }

    @Override
    public final boolean isLightNavigationBars() {
        InsetsHelper.requireController(this.controller);
        // Tests bit 16 of the appearance mask; for example, 24 gives true and 8 gives false.
        return (this.controller.getSystemBarsAppearance() & 16) != 0;
    }
}
