// Stand-in for the ThinkingData SDK's screen/property utilities: page titles and the merge of event properties.
package app.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackUtils {
    private TrackUtils() {
    }

    /** The title a screen object gives itself through a public no-arg getTitle, or null. */
    public static String getFragmentTitle(Object screen, String token) {
        if (screen == null) return null;
        try {
            Method method = screen.getClass().getMethod("getTitle");
            Object title = method.invoke(screen);
            return title == null ? null : title.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The activity's title, else the label of its manifest entry, else null. */
    public static String getActivityTitle(Activity activity) {
        if (activity == null) return null;
        CharSequence title = activity.getTitle();
        if (title != null && title.length() > 0) return title.toString();
        try {
            PackageManager pm = activity.getPackageManager();
            ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
            CharSequence label = info.loadLabel(pm);
            return label == null ? null : label.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies every key of source into dest; dates become text in the given zone. */
    public static void mergeJSONObject(JSONObject source, JSONObject dest, TimeZone timeZone) throws JSONException {
        if (source == null || dest == null) return;
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            if (value instanceof Date) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                if (timeZone != null) format.setTimeZone(timeZone);
                dest.put(key, format.format((Date) value));
            } else {
                dest.put(key, value);
            }
        }
    }

    /** The same merge under the name the property store uses. */
    public static void mergeProperties(JSONObject source, JSONObject dest, TimeZone timeZone) throws JSONException {
        mergeJSONObject(source, dest, timeZone);
    }
}
