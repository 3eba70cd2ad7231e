// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.sdk;

/** Told when SDK initialisation ends; a null error means success. */
public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
