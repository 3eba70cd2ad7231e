package app.core

import androidx.activity.OnBackPressedCallback

/**
 * One-argument callback picked by kind: 1 ends a feed show task with the dialog's answer, 5 ends
 * the add-widget prompt of the weather page, 6 and 17 hook a list row's tap up to the listener
 * held in target, and 7 closes the channels page on back.
 */
class CallbackDispatcher2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                // The location question of the local feed: yes opens the location page.
                val action = target as BaseShowAction
                val accepted = arg as? Boolean ?: false
                if (accepted) {
                    action.activity.startActivity(
                        android.content.Intent(action.activity, com.elteren.news.radar.ui.location.EditLocationActivity::class.java)
                    )
                }
                (action as? ShowDialogAction)?.dialog?.dismiss()
                action.onFinish?.invoke(accepted)
            }

            5 -> {
                val owner = target as WeatherDialogHelper
                // The prompt is over whatever the answer ("add", "back" or false when none was shown).
                owner.dismissed = false
            }

            6, 17 -> {
                val holder = arg as DelegateViewHolder
                val listener = target
                holder.root.setOnClickListener {
                    @Suppress("UNCHECKED_CAST")
                    (listener as? Function1<Any?, Any?>)?.invoke(holder.item)
                }
            }

            7 -> {
                (arg as? OnBackPressedCallback)?.isEnabled = false
                (target as com.elteren.news.radar.ui.follow.ChannelsActivity).finish()
            }
        }
    }
}
