package app.core

/** A descriptor that keeps the set of its element names, for quick membership checks. */
interface ElementNamesHolder {
    val elementNames: Set<String>
}
