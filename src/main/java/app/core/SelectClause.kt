package app.core

/** A select in progress, as the clauses registering with it see it. */
interface SelectClause {
    /** Completes the select with [result] from [clauseObject]; false when it is already done. */
    fun trySelect(clauseObject: Any, result: Any?): Boolean
}
