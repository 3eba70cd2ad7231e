package app.core;

import android.view.WindowInsetsController;

/**
 * The system bars' appearance on API 30+: light status bars (APPEARANCE_LIGHT_STATUS_BARS, 8) and
 * light navigation bars (APPEARANCE_LIGHT_NAVIGATION_BARS, 16) set or cleared on the controller.
 */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void enableLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void disableLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void disableLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    /** Fails with NullPointerException when there is no controller to ask. */
    public static void requireController(WindowInsetsController controller) {
        if (controller == null) {
            throw new NullPointerException("No WindowInsetsController");
        }
    }
}
