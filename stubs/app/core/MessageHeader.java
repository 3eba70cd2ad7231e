// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: a message header.
package app.core;

import java.security.SecureRandom;

public class MessageHeader {
    private static final SecureRandom RANDOM = new SecureRandom();
    public int id;
    public int flags;

    /** Gives the message a fresh random id. */
    public void prepare() {
        id = RANDOM.nextInt(0x10000);
    }

    /** Flag bits are numbered 0 to 15 from the most significant bit, as in the wire format. */
    public static void checkFlag(int bit) {
        if (bit < 0 || bit > 15 || (bit >= 1 && bit <= 4) || bit >= 12) {
            throw new IllegalArgumentException("invalid flag bit " + bit);
        }
    }
}
