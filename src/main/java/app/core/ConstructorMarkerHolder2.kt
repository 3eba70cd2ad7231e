/*
 * Declares an empty class with no members or state.
 */
package app.core

class ConstructorMarkerHolder2
