// Stand-in for the ThinkingData analytics SDK instance: takes events and keeps the latest ones in memory, sending nothing.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ThinkingAnalyticsSDK {

    /** Work done on every live instance, see {@link #allInstances}. */
    public interface InstanceProcessor {
        void process(ThinkingAnalyticsSDK sdk);
    }

    /** One event taken by the stand-in. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public final long time;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties == null ? new JSONObject() : properties;
            this.time = System.currentTimeMillis();
        }
    }

    private static final int MAX_EVENTS = 200;
    private static final List<ThinkingAnalyticsSDK> INSTANCES = new ArrayList<>();

    public final TDConfig mConfig;
    public final StorageManager mStorageManager;

    private final List<Event> events = new ArrayList<>();
    private boolean autoTrackEnabled = true;
    private boolean trackFragmentAppViewScreen = true;
    private boolean trackCrash = true;
    private boolean ignoreAppViewInExtPackage = false;

    public ThinkingAnalyticsSDK(TDConfig config) {
        this.mConfig = config;
        this.mStorageManager = new StorageManager();
        synchronized (INSTANCES) {
            INSTANCES.add(this);
        }
    }

    /** The instance for a project (its app id): made once, then shared. Nothing is sent to the server. */
    public static ThinkingAnalyticsSDK sharedInstance(android.content.Context context, String appId, String serverUrl) {
        synchronized (INSTANCES) {
            for (ThinkingAnalyticsSDK sdk : INSTANCES) {
                if (sdk.mConfig != null && appId != null && appId.equals(sdk.mConfig.getName())) return sdk;
            }
        }
        return new ThinkingAnalyticsSDK(new TDConfig(appId));
    }

    /** User properties are kept as an event named user_set. */
    public void user_set(JSONObject properties) {
        track("user_set", properties);
    }

    /** Nothing is queued for sending, so there is nothing to flush. */
    public void flush() {
    }

    /** Runs the processor on every instance made so far. */
    public static void allInstances(InstanceProcessor processor) {
        List<ThinkingAnalyticsSDK> copy;
        synchronized (INSTANCES) {
            copy = new ArrayList<>(INSTANCES);
        }
        for (ThinkingAnalyticsSDK sdk : copy) {
            processor.process(sdk);
        }
    }

    public String getToken() {
        return mConfig.getName();
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public void enableAutoTrack(boolean enabled) {
        autoTrackEnabled = enabled;
    }

    public boolean isTrackFragmentAppViewScreenEnabled() {
        return trackFragmentAppViewScreen;
    }

    public boolean shouldTrackCrash() {
        return trackCrash;
    }

    public boolean isIgnoreAppViewInExtPackage() {
        return ignoreAppViewInExtPackage;
    }

    public void track(String eventName, JSONObject properties) {
        add(new Event(eventName, properties));
    }

    public void autoTrack(String eventName, JSONObject properties) {
        add(new Event(eventName, properties));
    }

    public void trackViewScreenInternal(String url, JSONObject properties) {
        JSONObject copy = copy(properties);
        try {
            copy.put("#url", url);
        } catch (Exception e) {
            // url is a plain string: put cannot fail
        }
        add(new Event("ta_app_view", copy));
    }

    public void trackAppCrashAndEndEvent(JSONObject properties) {
        add(new Event("ta_app_crash", properties));
        add(new Event("ta_app_end", null));
    }

    /** An event handed over by a web page, kept as the text it came as. */
    public void trackFromH5(String eventData) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("data", eventData);
        } catch (Exception e) {
            // a string value: put cannot fail
        }
        add(new Event("ta_h5_event", properties));
    }

    /** The events taken so far, oldest first (at most the latest 200). */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void add(Event event) {
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
    }

    private static JSONObject copy(JSONObject source) {
        if (source == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(source.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
