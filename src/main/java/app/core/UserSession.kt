package app.core

/** The signed-in user as the comment pages see it; [token] is empty while nobody is signed in. */
object UserSession {
    @JvmStatic
    fun getInstance(): UserSession = this

    @JvmStatic
    fun get(): UserSession = this

    /** The sign-in id the server knows the user by. */
    val token: String
        get() = Analytics.userRepository().authId()

    fun userId(): String? = Analytics.userRepository().currentUser()?.userId
}
