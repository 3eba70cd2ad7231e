// Stand-in for the AppLovin SDK's AppLovinError (not rebuilt): an error code and message.
package com.applovin.impl.sdk;

public class AppLovinError {
    private final int code;
    private final String message;

    public AppLovinError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
