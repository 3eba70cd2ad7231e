/*
 * Runs the logout or account-deletion flow once a suspending request completes, then reports the
 * outcome to the user. The awaited result picks the branch. On success, change events go out on
 * SharedEventBus, the view model's user is refreshed from the user store and a toast is shown. On
 * failure the error is logged; a deletion still resets the stored credentials and posts the same
 * events, while a plain logout only shows a failure toast. Both branches end by setting the view
 * model's loading flag back to false.
 */
package app.core

import android.widget.Toast

import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity

class AccountLogoutTask(
    @JvmField val viewModel: MeViewModel,
    @JvmField val deleteAccount: Boolean,
    @JvmField val activity: BaseActivity
) {

    suspend operator fun invoke() {
        // invoke suspends until the request completes, so it must be called from a coroutine.
        // Success is judged only by exceptionOrNull returning null.
        val result = Analytics.userInfo().await()
        val loadingState = viewModel.loading
        val userState = viewModel.userInfo
        val failure = result.exceptionOrNull()
        if (failure == null) {
            // Three events are posted in this order: a user-changed event, a user event tagged
            // "logout" with no payload, then a logout event. The failed-deletion branch repeats
            // the same sequence.
            SharedEventBus.flowFor(UserChangedEvent::class.java)
                .post(UserChangedEvent())
            SharedEventBus.flowFor(UserEvent::class.java)
                .post(UserEvent("logout", null))
            if ("logout" == "logout") {
                SharedEventBus.flowFor(LogoutEvent::class.java)
                    .post(LogoutEvent())
            }
            // Read after the events are posted, so the view model gets whatever the user store
            // reports as current at that point.
            userState.value = AppServices.userStore().currentUser()
            // On success, deletion and logout differ only in the tracking event and the toast
            // text.
            if (deleteAccount) {
                Analytics.tracker().sendEvent(
                    "delete_account_success",
                    "type" to "login"
                )
                Toast.makeText(
                    activity,
                    AppUtils2.getStringById(R.string.delete_successful), Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    activity,
                    AppUtils2.getStringById(R.string.logout_success),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Reset after the events, the user refresh and the toast.
            loadingState.value = false
        } else {
            val logger = Logger
            // The tag is set before logging so the failure message is recorded under
            // "MeViewModel".
            logger.setTag("MeViewModel")
            logger.log("handleLogout:failure :${failure.stackTraceToString()}")
            if (deleteAccount) {
                // The account is cleared locally even when the request failed.
                AppServices.userStore().appCode = ""

                AppServices.userStore().loginToken = ""

                SharedEventBus.flowFor(UserChangedEvent::class.java)
                    .post(UserChangedEvent())
                SharedEventBus.flowFor(UserEvent::class.java)
                    .post(UserEvent("logout", null))
                if ("logout" == "logout") {
                    SharedEventBus.flowFor(LogoutEvent::class.java)
                        .post(LogoutEvent())
                }
                userState.value = AppServices.userStore().currentUser()
                Toast.makeText(
                    activity,
                    AppUtils2.getStringById(R.string.delete_successful), Toast.LENGTH_SHORT
                ).show()
                // Tracked as a failed deletion, while the user is shown the deletion success
                // message.
                Analytics.tracker().sendEvent(
                    "delete_account_failed",
                    "type" to "login"
                )
            } else {
                // A failed plain logout leaves the stored credentials and user state unchanged.
                Toast.makeText(
                    activity,
                    AppUtils2.getStringById(R.string.logout_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }

            loadingState.value = false
        }
    }
}
