// Stands in for kotlin.coroutines.f, an R8 short name of a Kotlin standard-library type that no published stdlib holds; the code only names it as a supertype.
package kotlin.coroutines

/** A marker type; it declares no members. */
interface f
