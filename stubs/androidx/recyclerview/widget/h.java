// Stand-in for androidx.recyclerview.widget.h, an R8 short name of a shrunk RecyclerView class
// (the list adapter that row click listeners hold) that no served recyclerview version holds.
package androidx.recyclerview.widget;

public abstract class h {
}
