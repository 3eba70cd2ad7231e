package app.core

private val workSchedulerLazy: Lazy<Any?> = lazy(ComponentFactory2(0))

/** The app's one work scheduler, made on first use. */
fun workScheduler(): WorkScheduler = workSchedulerLazy.value as WorkScheduler
