package app.core

/** A host of activity-result launchers (an activity or fragment), under the name the share code uses. */
typealias ResultRegistryOwner = androidx.activity.result.ActivityResultRegistryOwner
