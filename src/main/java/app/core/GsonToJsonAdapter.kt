package app.core

/**
 * A node of a JSON tree; an object node (ReadOnlyMap) maps names to further nodes, and
 * toString of a node gives its JSON text.
 */
abstract class GsonToJsonAdapter
