/*
 * Logs the user out through the user repository. On success it posts UserChangedEvent, a "logout"
 * UserEvent and a LogoutEvent to the shared bus in that order, then logs success under the
 * FirebaseUserHelper tag. On failure it posts nothing and logs the error's message.
 */
package app.core

class UserLogoutTask {
    suspend fun run() {
        val result = Analytics.userRepository().logout()
        val error = result.exceptionOrNull()
        if (error == null) {
            SharedEventBus.flowFor(UserChangedEvent::class.java).post(UserChangedEvent())

            SharedEventBus.flowFor(UserEvent::class.java).post(UserEvent("logout", null))

            if ("logout" == "logout") {
                SharedEventBus.flowFor(LogoutEvent::class.java).post(LogoutEvent())
            }

            val logger = CallbackRegistry.listenerHub
            logger.tag("FirebaseUserHelper")
            logger.log("checkUserLoginState:logout success")
        } else {
            val logger = CallbackRegistry.listenerHub
            logger.tag("FirebaseUserHelper")
            logger.log("checkUserLoginState:logout failure :${error.message}")
        }
    }

}
