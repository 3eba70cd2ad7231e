// Stand-in for Firebase Auth's FirebaseUser: a local test account (uid, display name, email, photo url).
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {

    private final String uid;
    private final String providerId;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(String uid, String providerId, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** Null for an account without a picture (the SDK declares it nullable, so Kotlin callers read it as Uri?). */
    @androidx.annotation.Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** The local account has nothing newer to fetch: completes at once. */
    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    /** An unsigned token naming this account, made here (no server signs it). */
    String newIdToken() {
        JSONObject claims = new JSONObject();
        try {
            long now = System.currentTimeMillis() / 1000;
            claims.put("sub", uid);
            claims.put("user_id", uid);
            claims.put("iat", now);
            claims.put("exp", now + 3600);
            if (email != null) {
                claims.put("email", email);
            }
            if (displayName != null) {
                claims.put("name", displayName);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String header = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags);
        String body = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags);
        return header + "." + body + ".";
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", providerId=" + providerId + ", displayName=" + displayName
                + ", email=" + email + ", photoUrl=" + photoUrl + "}";
    }
}
