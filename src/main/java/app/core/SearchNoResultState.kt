/*
 * Diff item for an empty search result; identity and contents both use data-class equality, so two
 * items match only when their words are equal.
 */
package app.core

data class SearchNoResultState(val word: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun toString(): String = "SearchNoResultUiState(word=$word)"
}
