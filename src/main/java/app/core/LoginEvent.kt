package app.core

/** Posted on the event bus when the user has signed in. */
class LoginEvent
