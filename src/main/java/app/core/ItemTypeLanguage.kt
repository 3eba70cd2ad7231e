package app.core

/**
 * One row of the region and language list: the country ([titleRes]), the language
 * ([subtitleRes]), the flag ([iconRes]) and the code the app stores for the choice ([localeCode],
 * e.g. "en" or "es_us"). [isSelected] marks the current choice.
 */
class ItemTypeLanguage(
    @JvmField val titleRes: Int,
    @JvmField val subtitleRes: Int,
    @JvmField val iconRes: Int,
    @JvmField val localeCode: String,
) : DiffItem {
    @JvmField
    var isSelected = false

    /** The names the row binder reads. */
    val nameRes: Int
        get() = titleRes
    val descRes: Int
        get() = subtitleRes
    val code: String
        get() = localeCode
    val regionCode: String
        get() = localeCode

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ItemTypeLanguage && newItem.localeCode == localeCode

    // The selection is part of the content, so moving it rebinds both rows.
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ItemTypeLanguage && newItem.localeCode == localeCode && newItem.isSelected == isSelected

    override fun toString(): String = "ItemTypeLanguage(localeCode=$localeCode, isSelected=$isSelected)"
}

/** The same row under the names the region list and its binder use. */
typealias RegionItemUiState = ItemTypeLanguage
typealias RegionItem = ItemTypeLanguage
typealias RegionLang = ItemTypeLanguage
typealias RegionItemType = ItemTypeLanguage
