// Stand-in for an internal listener type of the AppLovin SDK (not rebuilt): only named by the app's code.
package com.applovin.impl.mediation.ads.a;

public interface a {
}
