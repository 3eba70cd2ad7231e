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
        Object state = pager.isFakeDragging();
        // Returns the superclass's view unchanged; the pager does not alter the result.
        return super.findSnapView(holder);
    }
}
