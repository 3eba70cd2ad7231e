/*
 * UI state pairing a file with string items; getPrevUiState returns the earlier state.
 */
package app.core

import java.io.File

data class CatFileUiState(val items: ArrayList<String>, val file: File, private val prevUiState: CatUiState) :
    CatUiState {

    override fun getPrevUiState(): CatUiState = prevUiState
}
