package app.core

/** Posted when the signed-in user changed (login, logout, account deletion). */
class UserChangedEvent
