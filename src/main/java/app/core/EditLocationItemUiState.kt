package app.core

/** A row of the edit-location list that can be tapped to pick its location. */
interface EditLocationItemUiState : UiState, LocationSource
