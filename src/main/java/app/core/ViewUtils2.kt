/*
 * Stateless view helpers. They add a divider to a RecyclerView, add or remove a child only when
 * the parent's children allow it, and post a full RecyclerView refresh. They also apply a rounded
 * grey background and style a navigation badge in two ways. Both badge helpers reset the badge,
 * set a 4dp offset and the secondary fill color, and then show either the text "@" or a number,
 * capping display at 3 characters. The overloads at the end expose the defaulted and extension
 * functions under separate JVM names.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

object ViewUtils2 {
    /**
     * Adds a DividerDecoration with second argument 1, the resolved color, thickness and insets,
     * and includeLast set to false. The defaults are black_10, no insets and thickness 1.
     */
    fun addDividerDecoration(
        recyclerView: RecyclerView,
        @ColorRes colorRes: Int = color.black_10,
        insetStart: Int = 0,
        insetEnd: Int = 0,
        thickness: Int = 1,
    ) {
        // colorRes is a resource id and is resolved here to a color int using the list's context.
        val color = ContextCompat.getColor(
            recyclerView.context,
            colorRes,
        )

        val decoration = DividerDecoration(recyclerView.context, 1).apply {
            setColor(color)
            this.thickness = thickness
            this.insetStart = insetStart
            this.insetEnd = insetEnd
            includeLast = false
        }

        recyclerView.addItemDecoration(decoration)
    }

    // 安全添加
    fun attachView(child: View, parent: ViewGroup) {
        // indexOfChild returns -1 only when child is not a direct child of parent, so repeated
        // calls add it once; addView still throws if child already belongs to another parent.
        if (parent.indexOfChild(child) == -1) {
            parent.addView(child)
        }
    }

    // 安全移除
    @JvmStatic
    fun detachView(child: View, parent: ViewGroup?) {
        // A null parent, or a view that is not a direct child of parent, is ignored.
        if (parent != null && parent.indexOfChild(child) != -1) {
            parent.removeView(child)
        }
    }

    /**
     * Runs later on the view's message queue: it notifies a full data change (skipped when there
     * is no adapter), then requests a layout pass and a redraw.
     */
    fun RecyclerView.scheduleLayoutRefresh() {
        post {
            adapter?.notifyDataSetChanged()
            requestLayout()
            invalidate()
        }
    }

    /**
     * Uniform gray_F3F3F5 background with a 46dp radius, built for the view's own context.
     */
    fun applyRoundedBackground(view: View) {
        val context = view.context
        view.background = DrawableUtils.createUniformRoundRect(
            context,
            color.gray_F3F3F5,
            CommonUtils.getDimension(dimen.dp_46)
        )
    }

    /**
     * Order of steps: reset, 4dp horizontal offset, then the secondary color written to both the
     * overriding and the current badge state.
     */
    fun styleDotBadge(badge: NavBadgeDrawable, context: Context) {
        badge.resetState()
        badge.setHorizontalOffset(CommonUtils.getDimension(dimen.dp_4).toInt())
        val bgColor = ContextCompat.getColor(
            context,
            color.color_secondary
        )
        val badgeState = badge.badgeState
        badgeState.overridingState.backgroundColor = bgColor
        val current = badgeState.currentState
        current.backgroundColor = bgColor
        val colorList = ColorStateList.valueOf(current.backgroundColor)
        val shape = badge.shape
        // This is an identity comparison: the fill and the redraw happen only when the shape does
        // not already hold this exact ColorStateList object.
        if (shape.shapeState.fillColor !== colorList) {
            shape.setFillColor(colorList)
            badge.invalidateSelf()
        }

        // Visibility comes from whether the text is non-blank; it is written to both states before
        // the badge is shown or hidden.
        val text = "@"
        val visible = text.isNotBlank()
        val overridingState = badgeState.overridingState
        val currentState = badgeState.currentState
        overridingState.isVisible = visible
        currentState.isVisible = visible
        badge.setVisible(badgeState.currentState.isVisible, false)
        if (!badge.isVisible) {
            return
        }

        // The text size, shape, bounds and redraw are recomputed only when the stored text differs
        // from "@".
        if (!TextUtils.equals(currentState.text, text)) {
            badgeState.overridingState.text = text
            currentState.text = text
            badge.textHelper.textSizeDirty = true
            badge.updateShapeAppearance()
            badge.updateCenterAndBounds()
            badge.invalidateSelf()
        }
        badge.refreshBadge()
        val latest = badgeState.currentState
        // Caps display at 3 characters and notifies the badge only when the cap actually changes.
        if (latest.maxCharacterCount != 3) {
            badgeState.overridingState.maxCharacterCount = 3
            latest.maxCharacterCount = 3
            badge.onMaxLengthChanged()
        }
    }

    /**
     * Uses the same reset and coloring as styleDotBadge. For a count of 0 or less, it returns
     * right after coloring, so the number and the character cap stay as resetState left them.
     */
    fun styleCountBadge(badge: NavBadgeDrawable, context: Context, count: Int) {
        badge.resetState()
        badge.setHorizontalOffset(CommonUtils.getDimension(dimen.dp_4).toInt())
        val bgColor = ContextCompat.getColor(
            context,
            color.color_secondary
        )
        val badgeState = badge.badgeState
        badgeState.overridingState.backgroundColor = bgColor
        val current = badgeState.currentState
        current.backgroundColor = bgColor
        val colorList = ColorStateList.valueOf(current.backgroundColor)
        val shape = badge.shape
        if (shape.shapeState.fillColor !== colorList) {
            shape.setFillColor(colorList)
            badge.invalidateSelf()
        }

        if (count <= 0) {
            return
        }
        val newNumber = maxOf(0, count)
        val currentState = badgeState.currentState
        if (currentState.number != newNumber) {
            badgeState.overridingState.number = newNumber
            currentState.number = newNumber
            // The size, shape and bounds are recomputed for a new number only when hasText() is
            // false.
            if (!badgeState.hasText()) {
                badge.textHelper.textSizeDirty = true
                badge.updateShapeAppearance()
                badge.updateCenterAndBounds()
                badge.invalidateSelf()
            }
        }
        badge.refreshBadge()
        val latest = badgeState.currentState
        if (latest.maxCharacterCount != 3) {
            badgeState.overridingState.maxCharacterCount = 3
            latest.maxCharacterCount = 3
            badge.onMaxLengthChanged()
        }
    }

    /**
     * Takes a nullable view and delegates to ViewFinder; the non-null overload below uses
     * ViewBindingUtils under the JVM name findChildViewByIdOf.
     */
    fun findChildViewById(id: Int, view: View?): View? = ViewFinder.findChildViewById(id, view)
    /** The descendant of [view] with [id] (or [view] itself), null when there is none. */
    @JvmStatic
    @JvmName("findChildViewByIdOf")
    fun findChildViewById(id: Int, view: View): View? = ViewBindingUtils.findChildViewById(id, view)
    /**
     * The compiled call's form: each bit of [mask] that is set (the first for colorRes, then
     * insetStart, insetEnd and thickness) takes that parameter's default instead of the value given.
     */
    fun addDividerDecoration(
        recyclerView: RecyclerView,
        colorRes: Int,
        insetStart: Int,
        insetEnd: Int,
        thickness: Int,
        mask: Int,
    ) = addDividerDecoration(
        recyclerView,
        if (mask and 1 != 0) color.black_10 else colorRes,
        if (mask and 2 != 0) 0 else insetStart,
        if (mask and 4 != 0) 0 else insetEnd,
        if (mask and 8 != 0) 1 else thickness,
    )

    /** Schedules a layout pass of [recyclerView] (see the extension of the same name). */
    @JvmName("scheduleLayoutRefreshOf")
    fun scheduleLayoutRefresh(recyclerView: RecyclerView) = recyclerView.scheduleLayoutRefresh()
}
