// Stand-in for the ThinkingData SDK's TDWebAppInterface: passes events from a web page to an SDK instance.
package cn.thinkingdata.analytics;

public class TDWebAppInterface {

    public void trackFromH5(String eventData, ThinkingAnalyticsSDK sdk) {
        sdk.trackFromH5(eventData);
    }
}
