// Stand-in for com.google.android.material.textfield.d, Material's shrunk dropdown end-icon delegate (in no served version): the dropdown's shown state and when it last opened.
package com.google.android.material.textfield;

public class d {
    /** When the dropdown was last opened (ms). */
    public long o;

    /** Whether the last tap already handled the dropdown. */
    public boolean m;

    /** Whether the dropdown is showing. */
    public boolean showing;

    /** Shows the dropdown when hidden, hides it when showing. */
    public void u() {
        showing = !showing;
    }
}
