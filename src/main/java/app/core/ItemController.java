package app.core;

import android.content.Context;

/**
 * The controller of one list row: the row's [context] and its [item]. Work for the row runs off the
 * main thread through ItemControllerTask, which hands its code to onTask.
 */
public abstract class ItemController {
    public final Context context;
    public final Item item;

    public ItemController(Context context, Item item) {
        this.context = context;
        this.item = item;
    }

    /** Runs the background work that [code] names. */
    public abstract void onTask(int code);

    /** The item a row shows, known by its [id]; [data] is the item itself. */
    public static class Item {
        public final long id;
        public final Object data;

        public Item(long id, Object data) {
            this.id = id;
            this.data = data;
        }
    }
}
