/*
 * Shows a fixed list of fourteen regions, each pairing a country, a language, a flag and a locale
 * code, and tracks the selected row. At construction it picks the first selection: from the device
 * locale when no region time is saved, otherwise from the saved language code. It then submits the
 * list. Clicks move the selection flag between rows, redraw both rows and are forwarded to the
 * optional listener.
 */
package app.core

import android.os.LocaleList
import com.elteren.news.radar.R

class RegionListAdapter(val listener: ContentListener?) : ListHandler(), ContentListener {

    /**
     * Index into the differ's current list; stays 0 when init finds no matching row.
     */
    var selectedIndex = 0

    /**
     * Reads the differ's current list, so it throws while that list is empty or shorter than
     * selectedIndex.
     */
    val selectedItem: RegionItemUiState
        get() = this.differ.currentList[selectedIndex] as RegionItemUiState

    /** The row chosen now (see [selectedItem]). */
    fun selectedItem(): RegionItemUiState = selectedItem

    init {
        delegates.add(
            Params(
                ViewHolderFactory(21),
                ItemTypeMatcher(3, 21),
                HolderFactoryLambda(this, 4),
                BindingInflaterLambda.inflater21
            )
        )

        val data = listOf(
            RegionItemUiState(
                R.string.country_us,
                R.string.language_english,
                R.mipmap.ic_america,
                "en"
            ),
            RegionItemUiState(
                R.string.country_us,
                R.string.language_spain,
                R.mipmap.ic_america,
                "es_us"
            ),
            RegionItemUiState(
                R.string.country_japan,
                R.string.language_japanese,
                R.mipmap.ic_japan,
                "ja"
            ),
            RegionItemUiState(
                R.string.country_korea,
                R.string.language_korean,
                R.mipmap.ic_korea,
                "ko"
            ),
            RegionItemUiState(
                R.string.country_mexico,
                R.string.language_mexico,
                R.mipmap.ic_mexico,
                "es_mx"
            ),
            RegionItemUiState(
                R.string.country_brazil,
                R.string.language_brazil,
                R.mipmap.ic_brazil,
                "pt"
            ),
            RegionItemUiState(
                R.string.country_italia,
                R.string.language_italia,
                R.mipmap.ic_italia,
                "it"
            ),
            RegionItemUiState(
                R.string.country_germany,
                R.string.language_germany,
                R.mipmap.ic_germany,
                "de"
            ),
            RegionItemUiState(
                R.string.country_spain,
                R.string.language_spain,
                R.mipmap.ic_spain,
                "es"
            ),
            RegionItemUiState(
                R.string.country_france,
                R.string.language_france,
                R.mipmap.ic_france,
                "fr"
            ),
            RegionItemUiState(
                R.string.country_uk,
                R.string.language_english,
                R.mipmap.ic_england,
                "en_gb"
            ),
            RegionItemUiState(
                R.string.country_indonesia,
                R.string.language_indonesia,
                R.mipmap.ic_indonesia,
                "id"
            ),
            RegionItemUiState(
                R.string.country_turkey,
                R.string.language_turkey,
                R.mipmap.ic_turkey,
                "tr"
            ),
            RegionItemUiState(
                R.string.country_canada,
                R.string.language_english,
                R.mipmap.ic_canada,
                "en_ca"
            )
        )

        val selectedLanguage = Analytics.settings().regionSavedAt
        if (selectedLanguage == 0L) {
            // nothing saved yet: preselect the region matching the device locale
            val defaultLocale = LocaleList.getDefault()[0]
            val dataSize = data.size
            var i = 0
            while (true) {
                if (i >= dataSize) break
                // Compares converted Locale objects, not raw strings; the first match wins, so the
                // earlier "en" entry is picked before "en_gb" or "en_ca" if they convert to the
                // same locale.
                if (LocaleUtils.toLocale(data[i].localeCode) == defaultLocale) {
                    selectedIndex = i
                    break
                }
                i++
            }
            // Example: a device locale matching no entry leaves selectedIndex 0, so the first row,
            // US English, is marked.
            data[selectedIndex].isSelected = true
        } else {
            val currentLanguage = Analytics.settings().languageCode
            val dataSize = data.size
            var i = 0
            while (true) {
                if (i >= dataSize) break
                // Raw codes are compared here. If none equals the saved code, no row is marked and
                // selectedIndex stays 0, so a later click on row 0 is handled as a new selection.
                if (data[i].localeCode == currentLanguage) {
                    val item = data[i]
                    item.isSelected = true
                    selectedIndex = i
                    break
                } else {
                    i++
                }
            }
        }
        // Selection flags are set before submitting, so the first bind already shows the chosen
        // row.
        submit(data)
    }

    override fun onItemClick(state: DiffItem, position: Int) {
        val current = this.differ.currentList[this.selectedIndex] as RegionItemUiState
        val previousIndex = this.selectedIndex
        // Clicking the row that is already selected only forwards the click.
        if (position == previousIndex && current.isSelected) {
            this.listener?.onItemClick(state, position)
        } else if (state !is RegionItemUiState) {
            this.listener?.onItemClick(state, position)
        } else {
            // deselect old
            current.isSelected = false
            // Flags are changed in place on the list's items, so each changed row is redrawn by
            // position.
            notifyItemChanged(previousIndex)
            this.selectedIndex = position
            state.isSelected = true
            notifyItemChanged(position)
            this.listener?.onItemClick(state, position)
        }
    }
}
