// Stand-in for Firebase Auth's internal RecaptchaActivity: the screen that hands a reCAPTCHA check to the browser; here it has no flow of its own.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class RecaptchaActivity extends Activity {
}
