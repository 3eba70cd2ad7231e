/*
 * Collects the view model's news flow only while the fragment is at least started.
 */
package app.core

import androidx.lifecycle.flowWithLifecycle

suspend fun MeFragment.collectNewsFlow() = getViewModel().newsFlow.flowWithLifecycle(this.lifecycle).collect(app.core.UserProfileCollector(
    this, 4))
