package app.core

/** Qualifies the background Executor a component container holds. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class ExecutorQualifier
