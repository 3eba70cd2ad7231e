/*
 * Single-method callback that receives the FormError reported by a UMP consent form.
 */
package app.core;

import com.google.android.ump.FormError;

public interface ConsentFormCallback {
    void onFormError(FormError formError);
}
