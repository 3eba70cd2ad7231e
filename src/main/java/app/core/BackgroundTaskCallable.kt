/*
 * Runs one of several background jobs picked by methodId, casting target to the type that job
 * needs and returning its result from call. Case 0 reads a JSON settings file under the store's
 * lock. Case 1 checks for a crash marker file and consumes it. Case 2 hands out a rolling
 * alarm-manager id kept in the WorkDatabase preferences. Case 6 sends the settings HTTP request.
 * The remaining cases pass target to a single helper.
 */
package app.core

import android.util.Log
import app.core.CrashCore as CrashReporter
import app.core.HttpGetRequest as NavigationSession
import app.core.SettingsTaskHolder as TaskHolder
import app.core.WorkDatabaseHolder as WorkIdGenerator
import androidx.work.impl.model.Preference
import androidx.work.impl.WorkDatabase
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.session.UnclosedAdDetector
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

internal class BackgroundTaskCallable(
    private val target: Any,
    private val methodId: Int,
) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        // If target is not the type its methodId expects, the cast throws ClassCastException. Any
        // methodId outside 0 to 7 falls into the last branch.
        when (methodId) {
            0 -> {
                val store = target as JsonFileStore
                // Holding the store's monitor keeps this read from running alongside any other
                // code that synchronizes on the same store.
                synchronized(store) {
                    var settings: StoredSettings? = null
                    var stream: FileInputStream? = null
                    try {
                        stream = store.context.openFileInput(store.fileName)
                        // The buffer is sized by available() and filled by one read call starting
                        // at offset 0.
                        val available = stream.available()
                        val bytes = ByteArray(available)
                        stream.read(bytes, 0, available)
                        val json = String(bytes, charset("UTF-8"))
                        settings = StoredSettings.fromJson(JSONObject(json))
                    } catch (e: JSONException) {
                        // a malformed file yields null
                    } catch (e: FileNotFoundException) {
                        // a missing file yields null
                    } finally {
                        // The stream is closed even when parsing throws. An IOException other than
                        // FileNotFoundException still leaves call, as declared by @Throws.
                        stream?.close()
                    }
                    // Returns null when the file is missing or is not valid JSON.
                    return settings
                }
            }

            1 -> {
                val queueState = (target as CrashReporter).controller
                CrashAnalyticsBridge.scheduleInit()
                val state = queueState.crashMarker
                val metaName = state.secondary as AdResult2
                val markerPath = state.primary as String
                val markerFile = File(metaName.baseDir as File, markerPath)
                // With no marker file, the result is true only if there is a current session id
                // and the native component has crash data for it. A null session id gives false.
                val fileReady = if (!markerFile.exists()) {
                    val explicitName = queueState.currentSessionId()
                    explicitName != null && queueState.nativeComponent.hasCrashDataForSession(explicitName)
                } else {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                    // The marker is consumed: it is deleted and true is returned whether or not
                    // the delete succeeds.
                    val oldMetaName = state.secondary as AdResult2
                    val oldFile = File(oldMetaName.baseDir as File, markerPath)
                    oldFile.delete()
                    true
                }
                return fileReady
            }

            2 -> {
                val database: WorkDatabase = (target as WorkIdGenerator).workDatabase
                val lastId = database.preferenceDao().getLongValue("next_alarm_manager_id")
                // Worked example: stored 41 returns 41 and stores 42. A missing value returns 0
                // and stores 1. Int.MAX_VALUE is returned once, and 0 is stored as the next id.
                val currentId = lastId?.toInt() ?: 0
                val nextId = if (currentId == Int.MAX_VALUE) 0 else currentId + 1
                database.preferenceDao().insertPreference(Preference("next_alarm_manager_id", nextId.toLong()))
                return currentId
            }

            3 -> {
                val stream = target as ByteArrayInputStream
                return StreamParser.parse(stream, null)
            }

            4 -> {
                return SourceResult(target as SourceData)
            }

            5 -> {
                return (target as PendingTask).compute()
            }

            6 -> {
                val params = (target as TaskHolder).task as SettingsTask
                val call = params.spiCall as SettingsHttpCall
                val responseSnapshot = params.request as SettingsRequest
                CoroutineLauncher.check(
                    ThreadCheck(2),
                    IoDispatchers.BLOCKING
                )
                return try {
                    val queryParams = SettingsHttpCall.queryParamsFor(responseSnapshot)
                    val builder = NavigationSession()
                    builder.url = call.url
                    builder.queryParams = queryParams
                    builder.headers = HashMap()
                    builder.header("User-Agent", "Crashlytics Android SDK/19.4.4")
                    builder.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa")
                    SettingsHttpCall.applyHeaders(builder, responseSnapshot)
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    queryParams.toString()
                    Log.isLoggable("FirebaseCrashlytics", 2)
                    // The executed response goes to the call's handleResponse, and its result is
                    // what this case returns.
                    call.handleResponse(builder.execute())
                } catch (e: IOException) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e)
                    null
                }
            }

            7 -> {
                // Delegates entirely to the detector's static helper.
                return UnclosedAdDetector.a(target as UnclosedAdDetector)
            }

            else -> {
                return VungleInternal.b(target as AdPayload)
            }
        }
    }
}
