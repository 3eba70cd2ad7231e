package app.core

/** Posted once the user has logged out (or deleted the account). */
class LogoutEvent
