// Stand-in for com.google.android.material.textfield.b, Material's shrunk clear-text end-icon delegate (in no served version): its edit text and the refresh of its icon.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class b {
    /** The edit text the clear icon empties; null until one is attached. */
    public EditText i;

    /** The clear icon. */
    public View endIcon;

    /** Shows the clear icon only while there is text to clear. */
    public void q() {
        if (endIcon == null) return;
        boolean hasText = i != null && i.getText() != null && i.getText().length() > 0;
        endIcon.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
