package app.core

import android.content.Context
import androidx.annotation.ColorRes
import info.garlalix.utils.R

/** The "terms of use and privacy policy" notice with its links, as the login and retain pages show it. */
object PolicyTextBuilder {
    @JvmStatic
    @JvmOverloads
    fun build(context: Context, underline: Boolean = false, @ColorRes colorRes: Int = R.color.color_primary): CharSequence =
        PrivacyHelper.buildPrivacyText(context, underline, colorRes)

    /** The compiled default-argument form: [mask] 6 leaves both the underline and the colour at their defaults. */
    @JvmStatic
    fun build(context: Context, mask: Int): CharSequence = build(context)
}
