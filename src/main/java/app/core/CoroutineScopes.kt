package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.me.login.FacebookLoginHelper
import com.google.firebase.auth.FirebaseAuth
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The light or dark look and the hiding of a window's system bars, done by subclasses for their
 * Android version (these do nothing); its companion holds view model scopes and a few helpers.
 */
open class CoroutineScopes {
    open fun setLightStatusBars(enabled: Boolean) {}
    open fun setLightNavigationBars(enabled: Boolean) {}
    open fun isLightNavigationBars(): Boolean = false
    open fun resetAppearance() {}
    open fun hideBars(types: Int) {}

    companion object {
        /** Whether a request's [loadMethod] loads its controllers one by one (1). */
        @JvmStatic
        fun isSimpleMethod(loadMethod: Int): Boolean = loadMethod == 1

        /** Whether a request's [loadMethod] loads all its controllers at once (5). */
        @JvmStatic
        fun isDataMethod(loadMethod: Int): Boolean = loadMethod == 5

        @JvmStatic
        fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
        @JvmStatic
        fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
        @JvmStatic
        fun get(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
        @JvmStatic
        fun of(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

        /** An exception that no handler of [context] took: it goes to the thread's uncaught handler. */
        @JvmStatic
        fun handleGlobally(context: CoroutineContext, exception: Throwable) {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
        }

        /**
         * A Facebook login helper for [activity], watching [lifecycle] until it's destroyed; if the
         * activity is already gone it comes back without Firebase, callbacks or observer.
         */
        @JvmStatic
        fun createFacebookLoginHelper(activity: BaseActivity, lifecycle: Lifecycle): FacebookLoginHelper {
            val helper = FacebookLoginHelper(lifecycle)
            val activityRef = WeakReference(activity)
            helper.activityRef = activityRef
            if (activityRef.get() != null) {
                helper.firebaseAuth = FirebaseAuth.getInstance()
                helper.facebookHelper = com.facebook.internal.j()
                lifecycle.addObserver(helper)
            }
            return helper
        }
    
        /** Whether ads of [format] (2 interstitial, 4 rewarded, 5 full-screen native) are kept in the cache once loaded. */
        @JvmStatic
        fun isCacheable(format: Int): Boolean = format == 2 || format == 4 || format == 5

        /** Whether ads of [format] (1 native, 3 banner) are loaded ahead of their show. */
        @JvmStatic
        fun isPreloadable(format: Int): Boolean = format == 1 || format == 3
    }
}
