/*
 * Preference entry whose getMutableFlow returns the AppPreferences owner given at construction,
 * which may be null.
 */
package app.core

import app.core.PreferenceEntry as ReceiverBinding

class IntentFilterEntry(@JvmField val owner: AppPreferences?, key: String, defaultValue: Any?) :
        ReceiverBinding(key, defaultValue) {
    override fun getMutableFlow(): BaseAdWrapper? {
        return owner
    }
}
