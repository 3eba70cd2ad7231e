package app.core

/**
 * The padding a card leaves around its content for a shadow of a given size. With corner overlap
 * prevented, the part of the rounded corner outside the content is added as well.
 */
object CardMath {
    private val COS_45 = Math.cos(Math.toRadians(45.0))

    /** The horizontal padding: the shadow, plus the corner part when [addPaddingForCorners]. */
    @JvmStatic
    fun horizontalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize + (1 - COS_45) * cornerRadius).toFloat() else maxShadowSize

    /** The vertical padding: 1.5 times the shadow (it falls lower), plus the corner part. */
    @JvmStatic
    fun verticalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius).toFloat() else maxShadowSize * 1.5f
}
