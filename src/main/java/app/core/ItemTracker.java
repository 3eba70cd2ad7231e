package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which items the user opened, by id, in the app's preferences (file "item_tracker").
 * with(context) gives the one tracker of the app.
 */
public final class ItemTracker {
    private static final String PREFS = "item_tracker";
    private static final String KEY_IDS = "opened_ids";
    private static volatile ItemTracker instance;

    private final SharedPreferences preferences;

    private ItemTracker(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ItemTracker with(Context context) {
        ItemTracker tracker = instance;
        if (tracker == null) {
            synchronized (ItemTracker.class) {
                tracker = instance;
                if (tracker == null) {
                    tracker = new ItemTracker(context);
                    instance = tracker;
                }
            }
        }
        return tracker;
    }

    /** Records the item [id] as opened. */
    public synchronized void record(long id) {
        Set<String> ids = new HashSet<>(preferences.getStringSet(KEY_IDS, new HashSet<String>()));
        if (ids.add(String.valueOf(id))) {
            preferences.edit().putStringSet(KEY_IDS, ids).apply();
        }
    }

    /** Whether the item [id] was recorded. */
    public boolean isRecorded(long id) {
        return preferences.getStringSet(KEY_IDS, new HashSet<String>()).contains(String.valueOf(id));
    }
}
