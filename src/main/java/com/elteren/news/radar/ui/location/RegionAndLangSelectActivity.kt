/*
 * Lets the user pick a region from a list. onCreate binds the list and scrolls it so the region
 * stored in prefs is in view. It then wires the confirm and close buttons and sets the confirm
 * button's starting enabled state from the adapter. The loading dialog behind lazyInit is created
 * only on first access. The adapter getter exposes the same regionAdapter instance that the
 * RecyclerView shows.
 */
package com.elteren.news.radar.ui.location

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityItemCallback
import app.core.ActivityLazyInitializer
import app.core.AppServices
import app.core.CommentBinding2
import app.core.CommonUtils
import app.core.Lazies
import app.core.RegionItemType
import app.core.RegionListAdapter
import app.core.RegionSelectClickListener
import app.core.SynchronizedLazy
import app.core.SystemBarInsets
import app.core.ViewLookup
import app.core.ViewUtils
import app.core.ViewUtils2
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R as UtilsR

class RegionAndLangSelectActivity : BaseActivity() {

    lateinit var binding: CommentBinding2
    val regionAdapter = RegionListAdapter(ActivityItemCallback(this, 23))
    val lazyValue: SynchronizedLazy<Any?> = Lazies.create(ActivityLazyInitializer(this, 28))

    /** The region list, as the region switch reads it. */
    val adapter: RegionListAdapter
        get() = regionAdapter

    /** The spinner shown while the new region is fetched (made on first use). */
    @Suppress("UNCHECKED_CAST")
    val lazyInit: Lazy<android.app.Dialog>
        get() = lazyValue as Lazy<android.app.Dialog>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_region_and_lang_select, null, false)
        var missingId = R.id.closeIV
        // The root is cast only after the close button is found; each later lookup updates
        // missingId, so the exception names the first absent view.
        val closeIV = ViewLookup.findChildViewById(missingId, view) as ImageView?
        if (closeIV != null) {
            val root = view as ConstraintLayout
            missingId = R.id.recyclerView
            val recycler = ViewLookup.findChildViewById(missingId, view) as RecyclerView?
            if (recycler != null) {
                missingId = R.id.tvConfirm
                val confirm = ViewLookup.findChildViewById(missingId, view) as TextView?
                if (confirm != null) {
                    missingId = R.id.tvTitle
                    // The title view is only checked for presence and is not stored in the
                    // binding.
                    if (ViewLookup.findChildViewById(missingId, view) as TextView? != null) {
                        this.binding = CommentBinding2(root, closeIV, recycler, confirm, 4)
                        setContentView(root)
                        SystemBarInsets.apply(this, R.id.container, 14)

                        val binding = this.binding
                        val clRoot = binding.rootView as ConstraintLayout
                        val recyclerView = binding.contentView as RecyclerView
                        val tvConfirm = binding.textView as TextView

                        val manager = LinearLayoutManager(clRoot.context)
                        recyclerView.layoutManager = manager
                        // Dividers are drawn in white; the spacing argument is dp_10 converted to
                        // pixels and truncated by toInt().
                        ViewUtils2.addDividerDecoration(
                            recyclerView,
                            UtilsR.color.white,
                            0,
                            0,
                            CommonUtils.dimenToPx(UtilsR.dimen.dp_10).toInt()
                        )
                        val adapter = regionAdapter
                        recyclerView.adapter = adapter

                        // Scroll to the currently selected region
                        val index = adapter.differ.items.indexOfFirst {
                            AppServices.prefs().currentRegion() == (it as? RegionItemType)?.regionCode
                        }.takeIf { it >= 0 }

                        if (index != null) {
                            // For a match at position 5, the list scrolls so that item 5 sits 40dp
                            // (converted to pixels) below the top edge, leaving the earlier rows
                            // just above it.
                            manager.scrollToPositionWithOffset(index, CommonUtils.dpToPx(40).toInt())
                        }

                        // Confirm and close share RegionSelectClickListener and are told apart by
                        // its second argument.
                        tvConfirm.setOnClickListener(RegionSelectClickListener(this, 0))
                        (binding.actionView as ImageView).setOnClickListener(RegionSelectClickListener(this, 1))

                        // Sets only the enabled state at this moment, read from the adapter's
                        // current state.
                        tvConfirm.isEnabled = adapter.currentState().canConfirm
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


}
