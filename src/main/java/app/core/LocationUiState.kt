package app.core

import info.garlalix.location.model.GeoLocation

/**
 * UI state of one location with its popular flag and keyword.
 */
data class LocationUiState(
    val location: GeoLocation,
    val isPopular: Boolean,
    val keyword: String,
) : UiState, EditLocationItemUiState {
    /** Whether this is one of the top cities (the popular list). */
    val isTop: Boolean
        get() = isPopular
}
