package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecycledViewPool extends SnapViewFinder {

    public final ViewPager2 pager;

    public PagerRecycledViewPool(ViewPager2 pager) {
        super();
        this.pager = pager;
    }

    @Override
    public final View obtainView(androidx.recyclerview.widget.j holder) {
        Object state = pager.G.u;
        // Returns the superclass's view unchanged; the pager does not alter the result.
        return super.obtainView(holder);
    }
}
