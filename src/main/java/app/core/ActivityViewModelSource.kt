package app.core

import com.elteren.news.radar.ui.location.EditLocationActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelSource(val viewModelStore: EditLocationActivity, val defaultViewModelCreationExtras: Int) :
    Lambda<Any?>(
        arity = 0), Function0<Any?> {
    /**
     * 0 returns the activity's viewModelStore. Any other value returns its
     * defaultViewModelCreationExtras, read fresh on each call.
     */
    override fun invoke(): Any? {
        when (defaultViewModelCreationExtras) {
            0 -> {
                val store = viewModelStore.viewModelStore
                return store
            }
            else -> {
                val defaultCreationExtras = viewModelStore.defaultViewModelCreationExtras
                return defaultCreationExtras
            }
        }
    }
}
