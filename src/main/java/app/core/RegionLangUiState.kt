/*
 * An edit-location list item that wraps one RegionItemUiState. Equality, hash and text form are
 * all taken from that value, so two items holding equal region states compare equal.
 */
package app.core

class RegionLangUiState(
    val regionItemUiState: RegionItemUiState,
) : EditLocationItemUiState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegionLangUiState) return false

        if (regionItemUiState != other.regionItemUiState) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return regionItemUiState.hashCode()
    }

    override fun toString(): String {
        return "RegionLangUiState(regionItemUiState=$regionItemUiState)"
    }
}
