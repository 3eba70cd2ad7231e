package app.core

import android.app.Dialog
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity

// How the region switch reaches the selection screen: its list adapter, the selected row and
// the progress dialog that the screen creates lazily.

val RegionAndLangSelectActivity.adapter: RegionListAdapter
    get() = regionAdapter

fun RegionListAdapter.selectedItem(): RegionItemUiState = selectedItem

/** The screen's lazily created progress dialog. */
val RegionAndLangSelectActivity.lazyInit: Lazy<Dialog>
    get() {
        val source = lazyValue
        return object : Lazy<Dialog> {
            override val value: Dialog
                get() = source.value as Dialog

            override fun isInitialized(): Boolean = source.isInitialized()
        }
    }
