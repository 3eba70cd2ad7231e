/*
 * Either constructor builds the superclass with argument 0.
 */
package app.core;

public class TextDefaults extends kotlin.text.b {
    public TextDefaults() {
        super(0);
    }

    public TextDefaults(int kind) {
        super(0);
    }
}
