// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration (not rebuilt): what a started SDK reports; nothing is read from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
