// Stand-in for reCAPTCHA's RecaptchaException: the failure of a reCAPTCHA call, with its message.
package com.google.android.recaptcha;

public class RecaptchaException extends Exception {
    public RecaptchaException(String message) {
        super(message);
    }
}
