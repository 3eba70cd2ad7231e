/*
 * Abstract converter that reads one value from a token reader and writes one to a token writer.
 */
package app.core;

public abstract class JsonValueAdapter {
    public abstract Object read(JsonTokenReader reader);

    public abstract void write(JsonTokenWriter writer, Object value);
}
