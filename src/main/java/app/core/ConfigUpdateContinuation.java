/*
 * Runs after an auto-fetch, using the fetch and activate tasks captured at construction. A failure
 * in either yields a failed task, and a fetch that has not reached the required template version
 * makes the owner auto-fetch again. Otherwise each activated key is compared with the fetched
 * value, personalization and rollout metadata, and keys that exist only in the fetch are added. If
 * any key changed, every registered listener receives the set while the owner's lock is held. All
 * non-failing paths complete with null.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Compares freshly fetched configs with the activated ones and notifies listeners of the changed keys. */
public final class ConfigUpdateContinuation implements Continuation<Void, Task<Void>> {

    public final PairHolder owner;
    public final Task<TaskResult> fetchTask;
    public final Task<ConfigSnapshot> activateTask;
    /**
     * Minimum template version the fetched configs must reach before they are compared.
     */
    public final long fetchTimestamp;
    public final int requestId;

    public ConfigUpdateContinuation(
            PairHolder owner, Task<TaskResult> fetchTask,
            Task<ConfigSnapshot> activateTask, long fetchTimestamp, int requestId) {
        this.owner = owner;
        this.fetchTask = fetchTask;
        this.activateTask = activateTask;
        this.fetchTimestamp = fetchTimestamp;
        this.requestId = requestId;
    }

    @Override
    public final Task<Void> then(Task<Void> autoFetchTask) throws JSONException {
        PairHolder holder = owner;
        Task<TaskResult> fetch = fetchTask;
        Task<ConfigSnapshot> activate = activateTask;
        long minimumFetchTime = fetchTimestamp;
        int targetGeneration = requestId;
        if (!fetch.isSuccessful()) {
            return Tasks.forException(new ConfigFetchException("Failed to auto-fetch config update.", fetch.getException()));
        }

        if (!activate.isSuccessful()) {
            return Tasks.forException(new ConfigFetchException("Failed to get activated config for auto-fetch", activate.getException()));
        }

        TaskResult fetchResult = fetch.getResult();
        ConfigSnapshot activatedConfigs = activate.getResult();
        // A minimum of 12 accepts fetched version 12 or 13 and sends 11 back to autoFetch; with no
        // fetched configs, status 1 alone counts as current.
        final boolean listenerAlreadyCalled
                = fetchResult.fetchedConfigs != null ? (fetchResult.fetchedConfigs.templateVersion >= minimumFetchTime)
                : (fetchResult.status == 1);

        if (!(listenerAlreadyCalled)) {
            holder.autoFetch(targetGeneration, minimumFetchTime);
            return Tasks.forResult(null);
        }

        // Status 1 without fetched configs passes the check above but leaves nothing to compare,
        // so listeners are not called.
        if (fetchResult.fetchedConfigs == null) {
            return Tasks.forResult(null);
        }

        // Without activated configs, a snapshot from ConfigSnapshot.newBuilder() is used as the
        // side to diff against.
        if (activatedConfigs == null) {
            ConfigSnapshotBuilder defaultConfigBuilder = ConfigSnapshot.newBuilder();
            activatedConfigs = new ConfigSnapshot((JSONObject) defaultConfigBuilder.configs,
                    (Date) defaultConfigBuilder.fetchTime, (JSONArray) defaultConfigBuilder.experiments,
                    (JSONObject) defaultConfigBuilder.personalization, defaultConfigBuilder.templateVersion,
                    (JSONArray) defaultConfigBuilder.rolloutMetadata);
        }

        ConfigSnapshot fetchedConfigs = fetchResult.fetchedConfigs;
        JSONObject activatedRCObject = activatedConfigs.configsJson;
        JSONObject fetchedRCObject = fetchedConfigs.configsJson;
        JSONObject activatedPersonalization = activatedConfigs.personalizationJson;
        JSONObject fetchedPersonalization = fetchedConfigs.personalizationJson;
        JSONObject fetchedConfigsJson = fetchedConfigs.containerJson;

        // The copy is made by re-parsing the fetched JSON text. Unchanged keys are removed from it
        // below, so whatever remains is either already marked changed or present only in the
        // fetch.
        JSONObject fetchedConfigsJsonCopy = ConfigSnapshot.copyOf(
                        new JSONObject(fetchedConfigsJson.toString()))
                .configsJson;

        Map<String, Map<String, String>> activatedRolloutMap = activatedConfigs.rolloutKeyMap();
        Map<String, Map<String, String>> fetchedRolloutMap = fetchedConfigs.rolloutKeyMap();

        Set<String> changedConfigKeys = new HashSet<String>();

        Iterator<String> activatedConfigsIterator = activatedRCObject.keys();

        while (activatedConfigsIterator.hasNext()) {
            String configKey = activatedConfigsIterator.next();

            // The tests run in order, and the first match marks the key changed: removed key,
            // different value, personalization on one side only, different personalization,
            // rollout metadata on one side only, or different rollout metadata.
            if (!fetchedRCObject.has(configKey)) {
                // The key is no longer in the fetched configs.
                changedConfigKeys.add(configKey);
            } else if (!activatedRCObject.get(configKey).equals(fetchedRCObject.get(configKey))) {
                // The value of the key changed.
                changedConfigKeys.add(configKey);
            } else if ((activatedPersonalization.has(configKey) && !fetchedPersonalization.has(configKey))
                    || (!activatedPersonalization.has(configKey) && fetchedPersonalization.has(configKey))) {
                changedConfigKeys.add(configKey);
            } else if ((activatedPersonalization.has(configKey)
                    && fetchedPersonalization.has(configKey))
                    && !activatedPersonalization
                    .getJSONObject(configKey).toString().equals(
                            fetchedPersonalization.getJSONObject(configKey).toString())) {
                // Both sides personalize the key here, and their JSON text is compared because
                // JSONObject does not override equals.
                changedConfigKeys.add(configKey);
            } else if (activatedRolloutMap.containsKey(configKey)
                    != fetchedRolloutMap.containsKey(configKey)) {
                changedConfigKeys.add(configKey);
            } else if (activatedRolloutMap.containsKey(configKey)
                    && fetchedRolloutMap.containsKey(configKey)
                    && !(activatedRolloutMap.get(configKey))
                    .equals(fetchedRolloutMap.get(configKey))) {
                // Rollout maps are compared with Map.equals, that is, entry by entry.
                changedConfigKeys.add(configKey);
            } else {
                // Leaving an unchanged key in the copy would make the pass below report it as new.
                fetchedConfigsJsonCopy.remove(configKey);
            }
        }

        Iterator<String> fetchedConfigsIterator = fetchedConfigsJsonCopy.keys();

        while (fetchedConfigsIterator.hasNext()) {
            // Keys already marked changed come through again here, and the set absorbs the
            // duplicates.
            changedConfigKeys.add(fetchedConfigsIterator.next());
        }

        if (changedConfigKeys.isEmpty()) {
            return Tasks.forResult(null);
        }

        ConfigKeysUpdate configUpdate = new ConfigKeysUpdate(changedConfigKeys);

        // Listeners run while the owner's monitor is held, so a listener that blocks also blocks
        // other code synchronizing on the owner.
        synchronized (owner) {
            for (ConfigChangeListener listener : ((LinkedHashSet<ConfigChangeListener>) holder.listeners)) {
                listener.onUpdate(configUpdate);
            }
        }

        return Tasks.forResult(null);
    }
}
