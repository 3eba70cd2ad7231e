package app.core

/** The key a restored work spec is kept under. */
fun CoroutineLauncher.keyOf(spec: PeriodicWorkSpec2): String = spec.id
