/*
 * Pairs a mutex with an optional, reassignable session subscriber.
 */
package app.core

import com.google.firebase.sessions.api.SessionSubscriber as Subscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
