/*
 * Holds three untyped fields whose contents depend on the constructor used: tracking data, a
 * slash-terminated path with a map, a main-thread handler with a serial executor, database
 * helpers, an ad load strategy, or application-level defaults. process() reads config as a token,
 * handler as an event name and callback as a JSON payload. Those casts hold for objects built with
 * the Serializable constructor from a String, a String and a JSONObject.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.lanbelor.ads.data.ControllerData;

import info.garlalix.news.datasource.local.NewsDatabase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class AnalyticsEventTracker implements ScreenTrackable, AnalyticsProcessor {

    public static final Object LOCK = new Object();
    public final Object handler;
    public final Object callback;
    public final Object config;

    public AnalyticsEventTracker(Serializable serializable, Object handler, Object callback) {
        this.config = serializable;
        this.handler = handler;
        this.callback = callback;
    }

    public AnalyticsEventTracker(Drawable.Callback callback, String str, HashMap hashMap) {
        // Adds a trailing slash unless the path is empty or already ends with one: "img" becomes
        // "img/", while "img/" and "" stay as they are.
        if (TextUtils.isEmpty(str) || str.charAt(str.length() - 1) == '/') {
            this.handler = str;
        } else {
            this.handler = str + "/";
        }
        this.callback = hashMap;
        // Keeps the application context when the callback is a View; any other callback leaves
        // config null.
        if (callback instanceof View) {
            this.config = ((View) callback).getContext().getApplicationContext();
            return;
        }
        this.config = null;
    }

    public AnalyticsEventTracker(ExecutorService executorService) {
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = new EventCallback(this, 1);
        this.config = new SerialExecutor(executorService, 0);
    }

    public AnalyticsEventTracker(NewsDatabase newsDatabase) {
        this.config = newsDatabase;
        this.handler = new TaskWrapper(newsDatabase, 13);
        this.callback = new DaoStatement(newsDatabase, 16);
    }

    public AnalyticsEventTracker(AdLoader3 adLoader3, MenuListener menuListener, AdListener4 adListener4, ControllerData controllerData, List list) {
        this.config = list;
        int loadMethod = controllerData.getLoadMethod();
        // The load method picks the strategy: data, simple, or otherwise a timed strategy.
        if (CoroutineScopes.isDataMethod(loadMethod)) {
            this.handler = new DataLoadStrategy(adLoader3, menuListener, adListener4, controllerData, list);
        } else if (CoroutineScopes.isSimpleMethod(loadMethod)) {
            this.handler = new SimpleLoadStrategy(adLoader3, menuListener, adListener4, list);
        } else {
            TimedLoadStrategy timedLoadStrategy = new TimedLoadStrategy(adLoader3, menuListener, adListener4, list);
            // The timed strategy gets a task on the main looper that fires after getLoadMaxTime()
            // milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable4(timedLoadStrategy, 15), controllerData.getLoadMaxTime());
            this.handler = timedLoadStrategy;
        }
        LoadStrategy loadStrategy = (LoadStrategy) this.handler;
        // A bidding listener is attached only when the load method calls for one.
        if (loadStrategy != null && ChannelFactory.shouldAddBiddingListener(loadMethod)) {
            LoadStrategy loadStrategy2 = (LoadStrategy) this.handler;
            ((ListenableStrategy) loadStrategy2).addListener(new BiddingMatcher(loadStrategy2, list));
        }
        this.callback = new DelegatingHolder2(this, 23);
    }

    public AnalyticsEventTracker(Context context) {
        this.config = context.getApplicationContext();
        this.handler = SharedDefaults.DEFAULT;
        this.callback = PushIntentFactory.INSTANCE;
    }

    @Override
    public void process(ThinkingAnalyticsSDK thinkingAnalyticsSDK) {
        String str = (String) this.config;
        if (thinkingAnalyticsSDK.isAutoTrackEnabled()) {
            // Tracks only when auto-tracking is on and the stored token is empty or equals the
            // SDK's token, so an instance tied to one token ignores other SDK instances.
            if (TextUtils.isEmpty(str) || thinkingAnalyticsSDK.getToken().equals(str)) {
                thinkingAnalyticsSDK.track((String) this.handler, (JSONObject) this.callback);
            }
        }
    }
}
