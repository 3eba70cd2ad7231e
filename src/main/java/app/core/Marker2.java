/*
 * Declares an annotation with no members; with no Retention given, it is kept in class files but
 * not visible through reflection.
 */
package app.core;

public @interface Marker2 {
}
