package app.core

class SqliteCallbackException(val callbackName: CallbackType, final override val cause: Throwable) : RuntimeException(cause)
