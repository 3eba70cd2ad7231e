package app.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The scope of the fragment's lifecycle: its work ends when the fragment is destroyed. */
fun Fragment.lifecycleCoroutineScope(): LifecycleCoroutineScope = lifecycleScope

/** Runs [block] in this scope once the lifecycle is at least started. */
@Suppress("DEPRECATION")
fun LifecycleCoroutineScope.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(block)

/** Runs [block] while the owner is at least resumed (the screen is active). */
fun LifecycleCoroutineScope.launchWhenActive(block: suspend CoroutineScope.() -> Unit): Job = launchWhenResumed(block)
