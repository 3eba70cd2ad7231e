// Stand-in for com.google.android.material.datepicker.g, Material's shrunk calendar view (in no served version): the switch between its day and year selectors.
package com.google.android.material.datepicker;

import android.view.View;

public class g {
    /** The day grid. */
    public View dayFrame;

    /** The year list. */
    public View yearFrame;

    /** Shows the year list in place of the day grid, or the other way round. */
    public void g() {
        if (dayFrame == null || yearFrame == null) return;
        boolean showYears = yearFrame.getVisibility() != View.VISIBLE;
        yearFrame.setVisibility(showYears ? View.VISIBLE : View.GONE);
        dayFrame.setVisibility(showYears ? View.GONE : View.VISIBLE);
    }
}
