/*
 * One function class whose behaviour is picked by the id given at construction. Most ids turn a
 * ViewGroup into a LayoutInflater for its context, and id 17 wraps a file's canonical path in a
 * FileLockRunner. Ids 18 and 19 log a DataStore corruption with the process name and return empty
 * preferences, and id 20 returns its argument unchanged. The companion holds one shared instance
 * per id, and several named fields and two type aliases point at those same instances.
 */
package app.core

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.common.util.ProcessUtils
import java.io.File
import kotlin.jvm.internal.Lambda
import androidx.datastore.core.CorruptionException as DataStoreCorruptionException
import androidx.datastore.preferences.core.emptyPreferences

/**
 * Every companion instance has arity 1, and only the id decides the branch taken in invoke.
 */
class ViewBinderLambda(arity: Int, private val id: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * The argument is cast to the type its id expects, so passing any other type throws
     * ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        return when (id) {
            17 -> {
                val file = obj as File
                // canonicalFile resolves links and relative parts, so two paths naming the same
                // file give the same path string.
                val absolutePath = file.canonicalFile.absolutePath
                FileLockRunner(absolutePath)
            }

            18 -> {
                val ex = obj as DataStoreCorruptionException
                val sb = StringBuilder("CorruptionException in settings DataStore in ")
                // Above API 33 the name comes from Process, and from API 28 through 33 from
                // Application. A null name falls back to ProcessUtils and then to "". For example,
                // API 30 uses Application.getProcessName().
                val myProcessName = if (Build.VERSION.SDK_INT > 33) {
                    Process.myProcessName()
                } else {
                    (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
                        ?: ProcessUtils.getMyProcessName() ?: ""
                }
                Log.w("FirebaseSessions", sb.append(myProcessName).append('.').toString(), ex)
                // The corrupt data is answered with empty preferences instead of an exception.
                emptyPreferences()
            }

            // Same steps as id 18, except the message names the sessions store.
            19 -> {
                val ex2 = obj as DataStoreCorruptionException
                val sb2 = StringBuilder("CorruptionException in sessions DataStore in ")
                val myProcessName2 = if (Build.VERSION.SDK_INT > 33) {
                    Process.myProcessName()
                } else {
                    (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
                        ?: ProcessUtils.getMyProcessName() ?: ""
                }
                Log.w("FirebaseSessions", sb2.append(myProcessName2).append('.').toString(), ex2)
                emptyPreferences()
            }

            20 -> obj

            21 -> {
                val from = LayoutInflater.from((obj as ViewGroup).context)
                from
            }

            else -> {
                // Covers ids 0 to 16 and 22 to 29, so each of these behaves exactly like id 21.
                val from2 = LayoutInflater.from((obj as ViewGroup).context)
                from2
            }
        }
    }

    companion object {
        /**
         * Stateless shared instances, so one object serves every caller of its id.
         */
        @JvmField val INFLATER_0 = ViewBinderLambda(1, 0)
        @JvmField val INFLATER_1 = ViewBinderLambda(1, 1)
        @JvmField val INFLATER_2 = ViewBinderLambda(1, 2)
        @JvmField val INFLATER_3 = ViewBinderLambda(1, 3)
        @JvmField val INFLATER_4 = ViewBinderLambda(1, 4)
        @JvmField val INFLATER_5 = ViewBinderLambda(1, 5)
        @JvmField val INFLATER_6 = ViewBinderLambda(1, 6)
        @JvmField val INFLATER_7 = ViewBinderLambda(1, 7)
        @JvmField val INFLATER_8 = ViewBinderLambda(1, 8)
        @JvmField val INFLATER_9 = ViewBinderLambda(1, 9)
        @JvmField val INFLATER_10 = ViewBinderLambda(1, 10)
        @JvmField val INFLATER_11 = ViewBinderLambda(1, 11)
        @JvmField val INFLATER_12 = ViewBinderLambda(1, 12)
        @JvmField val INFLATER_13 = ViewBinderLambda(1, 13)
        @JvmField val INFLATER_14 = ViewBinderLambda(1, 14)
        @JvmField val INFLATER_15 = ViewBinderLambda(1, 15)
        @JvmField val INFLATER_16 = ViewBinderLambda(1, 16)
        /**
         * This and the next three constants hold the only non-inflater branches, and every other
         * constant here yields a LayoutInflater.
         */
        @JvmField val FILE_LOCK_RUNNER = ViewBinderLambda(1, 17)
        @JvmField val SETTINGS_CORRUPTION_HANDLER = ViewBinderLambda(1, 18)
        @JvmField val SESSIONS_CORRUPTION_HANDLER = ViewBinderLambda(1, 19)
        @JvmField val IDENTITY = ViewBinderLambda(1, 20)
        @JvmField val INFLATER_21 = ViewBinderLambda(1, 21)
        @JvmField val INFLATER_22 = ViewBinderLambda(1, 22)
        @JvmField val INFLATER_23 = ViewBinderLambda(1, 23)
        @JvmField val INFLATER_24 = ViewBinderLambda(1, 24)
        @JvmField val INFLATER_25 = ViewBinderLambda(1, 25)
        @JvmField val INFLATER_26 = ViewBinderLambda(1, 26)
        @JvmField val INFLATER_27 = ViewBinderLambda(1, 27)
        @JvmField val INFLATER_28 = ViewBinderLambda(1, 28)
        @JvmField val INFLATER_29 = ViewBinderLambda(1, 29)

        // The inflaters of the feed's card rows, under the names the view-type registry uses.
        @JvmField val NEW_FACTS = INFLATER_22
        /**
         * These fields refer to the very same objects as INFLATER_22 to INFLATER_25.
         */
        @JvmField val LOCAL_WEATHER = INFLATER_23
        @JvmField val WEATHER_CARD = INFLATER_24
        @JvmField val EVENT_CARD = INFLATER_25

        // The inflaters of the summary page's rows, named by the view type they are registered
        // under; every inflater does the same.
        @JvmField val TYPE_13 = INFLATER_13
        @JvmField val TYPE_14 = INFLATER_14
        @JvmField val TYPE_22 = INFLATER_22
        @JvmField val TYPE_23 = INFLATER_23

        // The inflaters of the channel list's rows (view types 9 and 10).
        @JvmField val TYPE_9_BINDER = INFLATER_9
        /**
         * Same instances as INFLATER_9 and INFLATER_10, so they inflate like every other inflater
         * id.
         */
        @JvmField val TYPE_10_BINDER = INFLATER_10
    }
}

/** The same inflaters under the name the view-type registry uses for the card rows. */
typealias LayoutInflaterLambda = ViewBinderLambda

/** The same inflaters, under the name the summary page's item rows use. */
typealias ItemBinderLambda = ViewBinderLambda
