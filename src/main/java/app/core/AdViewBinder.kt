package app.core

/** Which layout a native ad is shown in and which of its views take the ad's title, text, icon, media and button. */
class AdViewBinder(
    @JvmField val layoutId: Int,
    @JvmField val titleId: Int,
    @JvmField val bodyId: Int,
    @JvmField val iconId: Int,
    @JvmField val mediaId: Int,
    @JvmField val callToActionId: Int
)
