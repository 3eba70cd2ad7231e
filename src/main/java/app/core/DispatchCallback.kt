package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Callbacks picked by kind: 10 reports how unsubscribing from the push topics went (first is
 * the topic list), 16 titles the notification page's tabs from its pager's categories (second
 * is the CategoryPagerAdapter), and the four-value form runs the ad platforms' start-up on the
 * initializer's thread.
 */
class DispatchCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : OnCompleteListener<Void?>, TabLayoutMediator.TabConfigurationStrategy, Runnable {

    private var delay: Int = 0

    /** Starts [initializer]'s platforms after [delay] ms with [callback] (mask is the compiled call's flag). */
    constructor(initializer: AdSdkInitializer, delay: Int, callback: Any?, mask: Int) : this(-1, initializer, callback) {
        this.delay = delay
    }

    override fun onComplete(task: Task<Void?>) {
        if (kind == 10) {
            val topics = (first as List<*>).joinToString(",")
            val logger = Logger.tree
            logger.tag("FcmUtils")
            logger.log(if (task.isSuccessful) "unsubscribeFromTopic success: $topics" else "unsubscribeFromTopic fail: $topics")
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (kind == 16) {
            val adapter = second as CategoryPagerAdapter
            val item = adapter.differ.currentList.getOrNull(position)
            tab.text = (item as? NotificationsCategoryUiState)?.title ?: item?.toString().orEmpty()
        }
    }

    override fun run() {
        if (kind == -1) {
            (first as AdSdkInitializer).initAdPlatforms(delay, second as SdkInitListener?)
        }
    }
}
