package app.core;

/** The maker of byte strings (a text's UTF-8 bytes), as one shared instance. */
public final class ByteStrings {
    public static final ByteStrings INSTANCE = new ByteStrings();

    private ByteStrings() {
    }

    public Utf8Encoder encodeUtf8(String text) {
        return Utf8Encoder.encode(text);
    }
}
