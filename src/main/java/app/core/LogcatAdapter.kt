/*
 * Shows a mixed list of file rows and text rows in a RecyclerView. An AsyncListDiffer holds the
 * list and computes diffs on a background pool shared by all adapters. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the text. File-row holders keep their item's state, so a tap can pass it
 * on through onItemClicked.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R
import app.core.LogcatCallback as ItemClickListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LogcatAdapter(val itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_FILE = 1
        const val VIEW_TYPE_TEXT = 2

        @JvmField
        val ASYNC_CONFIG = DiffCallbacks(2)
    }

    val asyncListDiffer: AsyncListDiffer<LogcatItemUiState>

    /** What a tap on a file row does: the row's state goes to the page's listener. */
    val onItemClicked: (FileItemUiState?) -> Unit get() = { itemClickListener(it) }

    override fun getItemCount(): Int {
        // Counts come from the differ's current list, which changes only when the differ publishes
        // a new list, keeping counts in step with the update callbacks.
        return asyncListDiffer.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so Kotlin accepts it only if these two types cover every
        // LogcatItemUiState.
        return when (asyncListDiffer.currentList[position]) {
            is FileItemUiState -> VIEW_TYPE_FILE
            is TextItemUiState -> VIEW_TYPE_TEXT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder2 -> {
                val uiState = asyncListDiffer.currentList[position] as FileItemUiState
                // The holder keeps the bound state so a later tap reports the item now shown at
                // that row.
                holder.adapterListener = uiState
                val file = uiState.file
                // A directory named "logs" appears as "logs >>"; a plain file shows its bare name.
                holder.binding.text.text = if (file.isDirectory) {
                    file.name + " >>"
                } else {
                    file.name
                }
            }

            is TextItemViewHolder -> {
                val uiState = asyncListDiffer.currentList[position] as TextItemUiState
                holder.binding.text.text = uiState.text
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TEXT -> {
                val view = inflater.inflate(R.layout.item_logcat_text, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as AppCompatTextView
                TextItemViewHolder(HourlyForecastBinding(textView, 10, textView))
            }

            VIEW_TYPE_FILE -> {
                val view = inflater.inflate(R.layout.item_logcat_file, parent, false)
                val itemLogcatTv = R.id.itemLogcatTv
                // Throws with the view's resource name when the layout lacks that view.
                val textView = ViewBindingUtils.findChildViewById(itemLogcatTv, view) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(itemLogcatTv))
                    )
                // The file holder gets this adapter along with the binding.
                ItemViewHolder2(this, HourlyForecastBinding(view as LinearLayout, 9, textView))
            }

            else -> throw Exception("unsupported view type $viewType")
        }
    }

    init {
        val listChangeListener = ListChangeListener(this)
        val updateCallback = AdapterListUpdateCallback(this)
        // the diff executor is created once and shared
        synchronized(DiffExecutorHolder.lock) {
            if (DiffExecutorHolder.executor == null) {
                DiffExecutorHolder.executor = Executors.newFixedThreadPool(2)
            }
        }
        val executor: ExecutorService? = DiffExecutorHolder.executor
        // Diff results reach this adapter as item insert, remove, move and change notifications
        // through AdapterListUpdateCallback.
        asyncListDiffer = AsyncListDiffer(updateCallback, AsyncDifferConfig.Builder(ASYNC_CONFIG).setBackgroundThreadExecutor(executor).build())
        // The listener is told each time the differ swaps in a new current list.
        asyncListDiffer.addListListener(listChangeListener)
    }
}
