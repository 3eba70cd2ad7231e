// Stand-in for the R8 short name app.core.p90: the exception a `when` over a closed set of kinds
// throws when no branch matched (kotlin.NoWhenBranchMatchedException); the int argument is unused.
package app.core

class p90(kind: Int) : RuntimeException()
