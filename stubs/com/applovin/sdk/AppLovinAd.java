// Stand-in for the AppLovin SDK's AppLovinAd (not rebuilt): an ad served by the plain ad service.
package com.applovin.sdk;

public interface AppLovinAd {
}
