package app.core

/** Caps the width of a summary header's source label (see SourceLabelStyler). */
object SourceWidthAdjuster {
    @JvmStatic
    fun setMaxWidth(holder: NewsItemHolder, width: Int) = SourceLabelStyler.applyWidth(holder, width)
}
