/*
 * Returns the splash activity's default ViewModel factory for kind 0, its ViewModelStore for kind
 * 1, and its default creation extras for any other kind.
 */
package app.core

import com.elteren.news.radar.ui.splash.SplashActivity

class SplashActivityLambda(private val activity: SplashActivity, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
