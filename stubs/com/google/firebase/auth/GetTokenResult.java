// Stand-in for Firebase Auth's GetTokenResult: a user's ID token and when it expires (seconds since the epoch).
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;
    private final long expirationTimestamp;

    public GetTokenResult(String token, long expirationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getToken() {
        return token;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }
}
