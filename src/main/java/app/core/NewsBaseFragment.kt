/*
 * Base for a news feed page fragment. It shares a NewsFeedViewModel with its parent fragment when
 * there is one, forwards tab selection to getListener(), and in onCreate fills the
 * ShowTaskHolder's queue with show tasks picked by the feed type. playFirstItem later shows the
 * first ready dialog or chip task. newsUIHelper must be assigned before onPageReset or canGoBack
 * runs.
 */
package app.core

import android.os.Bundle
import androidx.fragment.app.viewModels

abstract class NewsBaseFragment(layoutId: Int) : BaseFragment(layoutId),
    HomeHost {
    /**
     * Scoping the model to the parent fragment lets sibling pages under one parent see the same
     * instance.
     */
    open val viewModel: NewsFeedViewModel by viewModels(
        ownerProducer = { parentFragment ?: this },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    lateinit var newsUIHelper: AdResult2

        abstract fun createPageAdapter(): CommentBinding2


         abstract fun getListener():app.core.HomeHost?
        abstract fun refreshContent()
        /**
         * A missing "arg_name" argument gives an empty title, but missing arguments throw from
         * requireArguments.
         */
        val pageTitle: String by lazy {
            requireArguments().getString("arg_name", "") ?: ""
        }
        val showBeanHolder: ShowTaskHolder by lazy {
            ShowTaskHolder(this)
        }
        final override fun reselectTab(pos: Int) {
            getListener()?.reselectTab(pos)
        }
         final override fun selectTab(pos: Int) {
            getListener()?.selectTab(pos)
        }

         /**
          * A refresh is tracked and requested only while the helper reports it can go back.
          */
         override fun onPageReset() {
            val helper = newsUIHelper
            val vm = helper.viewModel as NewsFeedViewModel
            if (helper.canGoBack()) {
                val screenName = vm.screenName
                NewsAnalytics.trackStreamRefresh(screenName, "click_tab")
                vm.refreshIfAvailable()
            }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder=showBeanHolder

            val fragment=holder.fragment
            val list=holder.queue


            // Queue the show tasks for this feed type
            val feedType = holder.feedType
            // A null or empty feed type queues nothing and starts no collectors.
            if(!feedType.isNullOrEmpty()) {
                val activity=holder.activity
                val hostFragment=holder.fragment
                val newsModel=holder.newsModel
                val type=holder.feedType
                val part= ItemSource(holder,activity,hostFragment,newsModel,type)

                // The Local feed returns here, so it gets no ChipHolder and no collectors.
                if (feedType == "Local") {
                    list.add(ShowDialogAction(part))
                    list.add(DialogHolderA(part))
                    return
                }

                list.add(ChipHolder(part))

                // Each insert goes to the front, so from an empty queue the order ends as
                // DeepLinkShowTask, ToggleHolder2, ForYouHolder, ForYouIntroTask, ForYouStartTask,
                // DialogHolderA, then ChipHolder.
                if (feedType == "ForYou") {
                    list.add(0, DialogHolderA(part))
                    list.add(0, ForYouStartTask(part))
                    list.add(0, ForYouIntroTask(part))
                    list.add(0, ForYouHolder(part))
                    list.add(0, ToggleHolder2(part))
                    list.add(0, DeepLinkShowTask(part))
                    CoroutineLauncher.launch(fragment.lifecycleCoroutineScope(), null, SourceCollectTask(holder, null), 3)
                    fragment.lifecycleCoroutineScope().launchOnLifecycle(FlowCollectingCoroutine(holder, null))
                }
            }
    }
    fun playFirstItem(){
        // Only DialogHolderA and ChipHolder tasks are considered. If none can show, nothing
        // happens.
        val task = showBeanHolder.queue.find {
            (it is DialogHolderA && it.canShow()) || (it is ChipHolder && it.canShow()) }
        task?.show()
    }

    override fun canGoBack(): Boolean {
        return newsUIHelper.canGoBack()
    }
}
