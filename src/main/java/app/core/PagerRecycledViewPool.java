package app.core;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecycledViewPool extends PagerSnapHelper {

    public final ViewPager2 pager;

    public PagerRecycledViewPool(ViewPager2 pager) {
        super();
        this.pager = pager;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager holder) {
        // Whether the pager is being fake-dragged.
        boolean state = pager.isFakeDragging();
        // Returns no snap view while the pager is fake-dragged; otherwise the superclass's view.
        return state ? null : super.findSnapView(holder);
    }
}
