package app.core;

import android.content.Context;

import info.garlalix.news.model.News;

/**
 * The controller of one news row: the row's [context] and its [item]. Work for the row runs off the
 * main thread through ItemControllerTask, which hands its code to onTask.
 */
public abstract class ItemController {
    public final Context context;
    public final News item;

    public ItemController(Context context, News item) {
        this.context = context;
        this.item = item;
    }

    /** Runs the background work that [code] names. */
    public abstract void onTask(int code);
}
