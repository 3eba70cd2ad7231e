package app.core

import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import kotlinx.coroutines.launch

/**
 * Runs once the sign-in provider (kind 0 Google, 1 Facebook) has signed the user out: the account
 * is then logged out on the server and locally, in the activity's lifecycle scope.
 */
class OnSuccessCallback(
    private val kind: Int,
    private val activity: BaseActivity,
    private val viewModel: MeViewModel,
) : () -> Unit {
    override fun invoke() {
        LifecycleScopes.of(activity).launch { AccountLogoutTask(viewModel, false, activity).invoke() }
    }
}

/**
 * Runs when the sign-in provider (kind 0 Google, 1 Facebook) could not sign the user out: loading
 * stops and the logout failure is shown.
 */
class OnFailureCallback(
    private val kind: Int,
    private val activity: BaseActivity,
    private val viewModel: MeViewModel,
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        val tree = Logger.tree
        tree.tag(if (kind == 0) "GoogleLoginHelper" else "FacebookLoginHelper")
        tree.error("signOut failed: ${e.message}")
        viewModel.loading.value = false
        Toast.makeText(activity, AppUtils2.getStringById(R.string.logout_failed), Toast.LENGTH_SHORT).show()
    }
}
