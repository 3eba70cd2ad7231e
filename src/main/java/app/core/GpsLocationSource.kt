package app.core

/** The GPS row of the edit-location list: a location found by the device's position. */
interface GpsLocationSource : EditLocationItemUiState
