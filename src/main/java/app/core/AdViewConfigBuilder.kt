package app.core

/**
 * The layout of an ad view ([layoutId]) and the ids of its parts; 0 marks a part the layout lacks.
 * The copy constructor takes a finished builder's values.
 */
class AdViewConfigBuilder(@JvmField val layoutId: Int) {
    @JvmField var titleId: Int = 0
    @JvmField var descId: Int = 0
    @JvmField var mainImageId: Int = 0
    @JvmField var iconId: Int = 0
    @JvmField var ctaId: Int = 0
    @JvmField var optionsViewId: Int = 0

    constructor(source: AdViewConfigBuilder) : this(source.layoutId) {
        titleId = source.titleId
        descId = source.descId
        mainImageId = source.mainImageId
        iconId = source.iconId
        ctaId = source.ctaId
        optionsViewId = source.optionsViewId
    }

    /** The ids under the names the native ad views read them by (no advertiser part: 0). */
    val titleViewId: Int get() = titleId
    val summaryViewId: Int get() = descId
    val advertiserViewId: Int get() = 0
    val iconViewId: Int get() = iconId
    val adChoiceId: Int get() = optionsViewId
    val callToActionViewId: Int get() = ctaId
}
