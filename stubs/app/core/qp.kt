// Stands in for qp, the R8 name of the executor Crashlytics runs its tasks on.
package app.core

typealias qp = java.util.concurrent.Executor
