// Stand-in for AndroidX's complex colour (a gradient shader, a colour state list or a plain colour), whose constructor the served version keeps private.
package app.core

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Shader

class ComplexColorCompat(
    val shader: Shader?,
    val colorStateList: ColorStateList?,
    var color: Int,
) {
    val isGradient: Boolean get() = shader != null

    val isStateful: Boolean get() = shader == null && colorStateList?.isStateful == true

    /** Whether anything would be drawn: a gradient, or a colour that isn't transparent. */
    fun willDraw(): Boolean = isGradient || color != 0

    companion object {
        /** Reads the colour resource [resId]: a gradient or a colour (state list). */
        fun inflate(resources: Resources, resId: Int, theme: Resources.Theme?): ComplexColorCompat {
            val library = androidx.core.content.res.ComplexColorCompat.inflate(resources, resId, theme)
                ?: throw Resources.NotFoundException("No complex color for resource $resId")
            if (library.isGradient) {
                return ComplexColorCompat(library.shader, null, library.color)
            }
            val states = resources.getColorStateList(resId, theme)
            return ComplexColorCompat(null, states, states.defaultColor)
        }
    }
}
