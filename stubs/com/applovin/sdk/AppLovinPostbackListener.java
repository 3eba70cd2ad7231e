// Stand-in for the AppLovin SDK's AppLovinPostbackListener (not rebuilt): told how a postback ended.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);
}
