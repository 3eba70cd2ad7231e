package app.core

class UserLogoutTask {
    suspend fun run() {
        val result = Analytics.userRepository().logout()
        val error = result.exceptionOrNull()
        // Events are posted only on successful logout; a failure only writes the log line.
        if (error == null) {
            // Posting order: login state, then FeedState "logout", which LogoutEventCollector
            // listens for, then LogoutEvent.
            EMUIEventHelper.of(LoginStateChangedEvent::class.java).post(LoginStateChangedEvent())

            EMUIEventHelper.of(FeedState::class.java).post(FeedState("logout", null))

            if ("logout" == "logout") {
                EMUIEventHelper.of(LogoutEvent::class.java).post(LogoutEvent())
            }

            val logger = CallbackRegistry.listenerHub
            logger.tag("FirebaseUserHelper")
            logger.log("checkUserLoginState:logout success")
        } else {
            val logger = CallbackRegistry.listenerHub
            logger.tag("FirebaseUserHelper")
            logger.log("checkUserLoginState:logout failure :${error.printStackTrace()}")
        }
    }

}
