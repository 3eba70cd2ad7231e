// Stand-in for reCAPTCHA's Recaptcha entry point: a local client whose tokens are made on the device (no check is run, nothing is sent).
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class Recaptcha {

    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> fetchTaskClient(Application application, String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("siteKey cannot be empty"));
        }
        return Tasks.forResult(new LocalClient(siteKey));
    }

    private static final class LocalClient implements RecaptchaTasksClient {
        private final String siteKey;

        LocalClient(String siteKey) {
            this.siteKey = siteKey;
        }

        @Override
        public Task<String> executeTask(RecaptchaAction action) {
            if (action == null) {
                return Tasks.forException(new IllegalArgumentException("action cannot be null"));
            }
            return Tasks.forResult("local." + siteKey + "." + action.getAction() + "." + UUID.randomUUID());
        }
    }
}
