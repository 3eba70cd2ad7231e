package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in account as the pages show it: its name and photo, or null while nobody is signed
 * in (the device's guest user is no account). The user repository tells it of every new user.
 */
class AccountService private constructor() {

    /** What a page shows of the account. */
    data class Account(val nickName: String?, val avatar: String?)

    private val state = MutableStateFlow<Account?>(null)

    /** The current account, and each change of it. */
    val flow: StateFlow<Account?>
        get() = state

    /** Takes the user the server answered with; a user without a sign-in account counts as signed out. */
    fun update(user: NetworkUserInfo?) {
        state.value = if (user != null && Analytics.userRepository().authId().isNotBlank()) {
            Account(user.name, user.avatar)
        } else {
            null
        }
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance: AccountService by lazy {
            AccountService().also { it.update(Analytics.userRepository().currentUser()) }
        }

        @JvmStatic
        fun getInstance(): AccountService = instance
    }
}
