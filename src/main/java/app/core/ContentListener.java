package app.core;

import android.content.Context;

import info.garlalix.news.model.News;

/**
 * Gets what the user does with a list's rows: opening a news, a tap on a row, a tap on the row's
 * second target and a toggle. Screens override the names they handle; each other name hands the
 * call on to the next one of its kind, so every name reaches the screen.
 */
public interface ContentListener {

    /** Opens [news], shown from the place named [from]. */
    default void openNews(Context context, News news, String from) {
    }

    /** A tap on the row at [position]. */
    default void onItemClick(DiffItem item, int position) {
        onItemSelected(item, position);
    }

    default void onItemSelected(DiffItem item, int position) {
        onStateUpdated(item, position);
    }

    default void onStateUpdated(DiffItem item, int position) {
    }

    /** A tap on the row's second target (its source, or a row already selected). */
    default void onItemReselected(DiffItem item, int position) {
        onSourceStateChanged(item, position);
    }

    default void onSourceStateChanged(DiffItem item, int position) {
    }

    /** The row's switch or check turned to [checked]. */
    default void onItemChanged(DiffItem item, int position, boolean checked) {
        onStateSelected(item, position, checked);
    }

    default void onStateSelected(DiffItem item, int position, boolean selected) {
    }
}
