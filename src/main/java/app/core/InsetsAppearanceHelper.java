package app.core;

import android.view.WindowInsetsController;

/** The system bars' appearance on API 30+: light navigation bars on, or every appearance cleared. */
public final class InsetsAppearanceHelper {
    private InsetsAppearanceHelper() {
    }

    public static void enableLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    /** Clears the light status and light navigation bar appearances. */
    public static void clearAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
