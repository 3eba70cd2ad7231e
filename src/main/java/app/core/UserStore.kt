package app.core

/** The signed-in user's id as the Me page reads it: empty while nobody is signed in. */
object UserStore {
    @JvmStatic
    fun getInstance(): UserStore = this

    val userId: String
        get() = UserSession.userId().orEmpty()
}
