/*
 * Adapts a RecyclerView to the DialogBinding interface, returning as the root the view it was
 * constructed with, which is held in serialName.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewRootProvider implements DialogBinding {
    public final RecyclerView serialName;

    public RecyclerViewRootProvider(RecyclerView serialName) {
        this.serialName = serialName;
    }

    @Override
    public final View getRoot() {
        return serialName;
    }
}
