package com.renrafen.lib.net;

/**
 * Result of NetManager.fastRequestStringAsync. It is called on the network thread, not on the main
 * thread.
 */
public interface RequestCallback {
    /**
     * The body of a 2xx response, which may be empty.
     */
    void onSuccess(String response);

    /**
     * code is the HTTP status, or -1 when no response came (no network, timeout, bad URL).
     */
    void onFailure(int code, String message);
}
