// Stand-in for com.google.android.material.textfield.j, Material's shrunk password-toggle end-icon delegate (in no served version): its edit text and the refresh of its icon.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class j {
    /** The password edit text; null until one is attached. */
    public EditText f;

    /** The toggle icon. */
    public View endIcon;

    /** Marks the toggle icon as active while the password shows as plain text. */
    public void q() {
        if (endIcon == null) return;
        endIcon.setActivated(f != null && !(f.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
