package app.core

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

/**
 * Saved state provider of a [StateHandle] ([target]): its saved state is the handle's values as
 * [StateHandle.collectSavedState] writes them. [kind] is the provider's variant, kept for callers.
 */
class SavedStateProviderLambda(val target: Any?, val kind: Int) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = StateHandle.collectSavedState(target as StateHandle)
}
