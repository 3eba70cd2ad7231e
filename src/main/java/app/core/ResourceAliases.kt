package app.core

// Helpers the code calls under these names: edge-to-edge setup lives in AppUtils3's companion,
// dimension lookups in CoroutineLauncher.
typealias ActivityUtils = AppUtils3
typealias ResourceUtils = CoroutineLauncher
