package app.core

/** An object kept in a pool for reuse once released, such as a pooled request key. */
interface RecycleItem
