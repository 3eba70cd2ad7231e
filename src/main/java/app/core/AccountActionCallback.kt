/*
 * Handles the answer from a confirmation dialog on the me screen. Kind 0 handles the logout
 * confirmation and any other kind handles account deletion; a false answer does nothing in either
 * case. For logout it logs an event, turns on the view model's loading state and signs out by the
 * user's stored login type. Success and failure callbacks are built from a type code (0 for
 * google, 1 for facebook), the activity and the view model. Deletion launches a task in the view
 * model's scope.
 */
package app.core

import com.elteren.news.radar.base.BaseActivity
import app.core.AnalyticsHelper as AppHelper

/**
 * A dialog calls this with true when the user confirms. The kind passed at construction fixes
 * which confirmation this instance answers.
 */
class AccountActionCallback(
    val channelContext: MeFragment,
    val kind: Int
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val fragment = channelContext
        when (kind) {
            0 -> {
                if (p1) {
                    AppHelper.logEvent(Analytics.logger(), "click_log_out_confirm")
                    val viewModel = fragment.meViewModel()
                    val activity = fragment.requireActivity() as BaseActivity
                    val lifecycle = fragment.lifecycle
                    val loading = viewModel.loading
                    // The sign-out path depends on the login type stored for the current user. An
                    // unrecognised type only writes a debug line, so the loading state is never
                    // turned on for it.
                    when (AppServices.user().loginType()) {
                        "google" -> {
                            loading.updateState(null, true)
                            val helper = AppUtils.createGoogleLoginHelper(activity, lifecycle)
                            val onSuccess = OnSuccessCallback(0, activity, viewModel)
                            val onFailure = OnFailureCallback(0, activity, viewModel)
                            // The Firebase sign-out runs at once. The rest of the work runs only
                            // if the helper still holds a live activity, because it is launched in
                            // that activity's lifecycle scope.
                            helper.firebaseAuth?.signOut()
                            val current = helper.activityRef?.get() as BaseActivity?
                            if (current != null) {
                                CoroutineLauncher.launch(
                                    LifecycleScopes.lifecycleScope(current),
                                    block = GoogleSignOutTask(helper, onSuccess, onFailure, null)
                                )
                            } else {
                                // If the activity has been released, the error is logged under the
                                // helper's tag. The failure callback then gets an exception
                                // carrying the same message, so the view model still hears that
                                // sign-out did not finish.
                                val tree = Logger.tree
                                tree.tag("GoogleLoginHelper")
                                tree.error("signOut:\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 ")
                                onFailure.invoke(Exception("signOut:\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 "))
                            }
                        }
                        "facebook" -> {
                            loading.updateState(null, true)
                            val helper = CoroutineScopes.createFacebookLoginHelper(activity, lifecycle)
                            val onSuccess = OnSuccessCallback(1, activity, viewModel)
                            val onFailure = OnFailureCallback(1, activity, viewModel)
                            helper.firebaseAuth?.signOut()
                            val ref = helper.activityRef
                            // For facebook no coroutine is launched. A live activity reference
                            // counts as success at once, while a missing or cleared reference goes
                            // to the failure callback and is then logged.
                            if (ref != null && ref.get() as BaseActivity? != null) {
                                onSuccess.invoke()
                            } else {
                                onFailure.invoke(Exception("\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 "))
                                val tree = Logger.tree
                                tree.tag("FacebookLoginHelper")
                                tree.error("\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 ")
                            }
                        }
                        else -> {
                            val tree = Logger.tree
                            tree.tag("MeViewModel")
                            tree.debug("unknown logout")
                        }
                    }
                }
            }
            else -> {
                if (p1) {
                    AppHelper.logEvent(Analytics.logger(), "click_delete_account_confirm")
                    val viewModel = fragment.meViewModel()
                    val activity = fragment.requireActivity() as BaseActivity
                    // The deletion task runs in the view model's scope rather than the fragment
                    // lifecycle, and it is given the view model and the activity.
                    CoroutineLauncher.launch(
                        Helpers.viewModelScope(viewModel),
                        block = DeleteAccountTask(viewModel, activity, null)
                    )
                }
            }
        }
    }
}
