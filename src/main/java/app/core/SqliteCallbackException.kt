/*
 * Wraps an error raised inside a SQLite open-helper callback, recording which callback failed and
 * exposing the cause as non-null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.core

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper.CallbackName as CallbackType

class SqliteCallbackException(val callbackName: CallbackType, final override val cause: Throwable) : RuntimeException(cause)
