package app.core

/** The value kept in the preferences store under SessionKeys.SESSION_ID_KEY (null: none yet). */
data class StoredValue(val value: String?)
