// Stand-in for Firebase Auth's FirebaseAuth: signs in to a local test account made from the credential; nothing is sent anywhere.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final String NO_APP = "[no app]";
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    /** The app this instance belongs to (null when no default FirebaseApp was set up). */
    public final FirebaseApp a;
    /** The signed-in user, or null. */
    public volatile FirebaseUser f;
    /** The reCAPTCHA token provider, made on first need (the SDK's own field of that name). */
    public volatile app.core.RecaptchaTokenProvider j;

    private final SharedPreferences store;

    private FirebaseAuth(FirebaseApp app) {
        this.a = app;
        SharedPreferences prefs = null;
        if (app != null) {
            Context context = app.getApplicationContext();
            prefs = context.getSharedPreferences("firebase_auth_local_" + app.getName(), Context.MODE_PRIVATE);
        }
        this.store = prefs;
        this.f = readUser();
    }

    public static FirebaseAuth getInstance() {
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            app = null;
        }
        return getInstance(app);
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        String key = app == null ? NO_APP : app.getName();
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(key);
            if (auth == null) {
                auth = new FirebaseAuth(app);
                INSTANCES.put(key, auth);
            }
            return auth;
        }
    }

    public FirebaseApp getApp() {
        return a;
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    /** Makes the local account for the credential, keeps it as the current user and completes at once. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            return Tasks.forException(new IllegalArgumentException("credential cannot be null"));
        }
        FirebaseUser user;
        try {
            user = credential.toLocalUser();
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        f = user;
        writeUser(user);
        return Tasks.forResult(new LocalAuthResult(user, credential));
    }

    public void signOut() {
        f = null;
        writeUser(null);
    }

    /** Same as {@link #signOut()}. */
    public void b() {
        signOut();
    }

    /** Fresh ID token for the user. */
    public Task<GetTokenResult> c(FirebaseUser user) {
        if (user == null) {
            return Tasks.forException(new IllegalArgumentException("user cannot be null"));
        }
        return Tasks.forResult(new GetTokenResult(user.newIdToken(), System.currentTimeMillis() / 1000 + 3600));
    }

    private FirebaseUser readUser() {
        if (store == null || !store.contains("uid")) {
            return null;
        }
        String photo = store.getString("photoUrl", null);
        return new FirebaseUser(store.getString("uid", null), store.getString("providerId", null),
                store.getString("displayName", null), store.getString("email", null),
                photo == null ? null : Uri.parse(photo));
    }

    private void writeUser(FirebaseUser user) {
        if (store == null) {
            return;
        }
        SharedPreferences.Editor editor = store.edit().clear();
        if (user != null) {
            Uri photo = user.getPhotoUrl();
            editor.putString("uid", user.getUid())
                    .putString("providerId", user.getProviderId())
                    .putString("displayName", user.getDisplayName())
                    .putString("email", user.getEmail())
                    .putString("photoUrl", photo == null ? null : photo.toString());
        }
        editor.apply();
    }

    private static final class LocalAuthResult implements AuthResult {
        private final FirebaseUser user;
        private final AuthCredential credential;

        LocalAuthResult(FirebaseUser user, AuthCredential credential) {
            this.user = user;
            this.credential = credential;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }

        @Override
        public AuthCredential getCredential() {
            return credential;
        }
    }
}
