/*
 * Content provider used for its onCreate hook, which registers ActivityTracker for activity
 * lifecycle callbacks once per process. Every data operation returns null or zero.
 */
package com.lanbelor.ads.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import app.core.ActivityTracker

open class SdkContentProvider : ContentProvider() {

    companion object {
        /**
         * Count returned by delete and update, reporting that no rows were changed.
         */
        private const val defaultCode = 0
    }

    override fun onCreate(): Boolean {
        // The !! throws if the provider has no context yet, and the cast below throws
        // ClassCastException unless that context is the Application instance.
        val appContext = context!!
        // Register the activity tracker only once per process
        if (!ActivityTracker.isTracking) {
            // The flag is set before registering, so a later onCreate in the same process skips
            // registration and ActivityTracker is not added twice.
            ActivityTracker.isTracking = true
            (appContext as Application).registerActivityLifecycleCallbacks(ActivityTracker)
        }
        Handler().postDelayed({
        }, 30_000L)
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return defaultCode
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return defaultCode
    }

}
