// Stand-in for the ThinkingData SDK's obfuscated class v: an instance's super properties (field a) and its config.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class v {

    /** Super properties; callers lock on it while changing it. */
    public final JSONObject a = new JSONObject();
    public final TDConfig mConfig;

    public v(TDConfig config) {
        this.mConfig = config;
    }
}
