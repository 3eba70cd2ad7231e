// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.domain

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers the SDK runs its work on. */
interface ISDKDispatchers {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
    val main: CoroutineDispatcher
}
