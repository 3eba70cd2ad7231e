/*
 * Holds the standard Base64 alphabet, ending in '+' and '/', as UTF-8 bytes computed once when the
 * class is loaded.
 */
package app.core;

public abstract class Base642 {

    public static final byte[] STANDARD_ALPHABET;
    static {
        ByteStrings companion = ByteStrings.INSTANCE;

        byte[] standard_alphabet_bytes = Utf8Encoder.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                .data;
        STANDARD_ALPHABET = standard_alphabet_bytes;

        Utf8Encoder.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
