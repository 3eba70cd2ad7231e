package app.core

/**
 * Sets up a new row of a partner news list (a DelegateViewHolder over a TaboolaNewsHolder);
 * [kind] 10 is the trending feed, whose rows open their news through [tools] (see
 * ActionClickListener kind 23) and are bound by UiUpdateFunction kind 7 with a call to action
 * background and an image placeholder made once per row.
 */
class TaboolaRowBinder(private val tools: AdEventTools, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind != 10) throw IllegalArgumentException("TaboolaRowBinder has no kind $kind")
        val holder = value as DelegateViewHolder
        val context = holder.context
        // White with the default highlight ripple, rounded by 4.
        val ctaBackground = AppUtils3.createRippleDrawableDefault(context, 0, 4f, 0, 3)
        val placeholder = RoundedIconDrawable(context, 14, 0.0f)
        holder.root.setOnClickListener(ActionClickListener(23, holder, tools))
        holder.bind(UiUpdateFunction(holder, ctaBackground, placeholder, 7)::invoke)
        return Unit
    }
}
