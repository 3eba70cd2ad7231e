/*
 * Wraps a single GeoLocation as both a UI state and an edit-location item state.
 */
package app.core

import info.garlalix.location.model.GeoLocation

data class HistoryUiState(val location: GeoLocation) : UiState, EditLocationItemUiState
