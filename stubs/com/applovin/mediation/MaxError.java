// Stand-in for the AppLovin SDK's MaxError (not rebuilt): why a MAX load or show failed.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
