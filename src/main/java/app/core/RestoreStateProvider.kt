/*
 * Supplies saved state for one of two owners, chosen by the constructor. When built from a
 * registry, it registers itself under the Restarter key and saves its set of class names as
 * classes_to_restore. When built from an activity, it reads the activity's delegate and saves an
 * empty bundle.
 */
package app.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.LinkedHashSet
import androidx.savedstate.SavedStateRegistry as SavedStateStore
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as SavedStateSource

class RestoreStateProvider : SavedStateSource {
    val kind: Int
    val source: Any

    constructor(registry: SavedStateStore) {
        this.kind = 1
        this.source = LinkedHashSet<String>()
        // The registry rejects a second provider under the same key, so only one such provider can
        // be built per registry.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity) {
        this.kind = 0
        this.source = activity
    }

    override fun saveState(): Bundle {
        when (this.kind) {
            0 -> {
                val bundle = Bundle()
                (source as AppCompatActivity).delegate
                return bundle
            }
            else -> {
                val bundle = Bundle()
                bundle.putStringArrayList("classes_to_restore", ArrayList(source as LinkedHashSet<String>))
                return bundle
            }
        }
    }
}
