// Stands in for kotlin.text.b, an R8 short name of a Kotlin standard library class (no served version holds this name).
package kotlin.text;

public class b {
    /** kind: which of the merged classes this instance is. */
    public b(int kind) {
    }
}
