// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: an IPv4 address record.
package app.core;

public class ARecord extends DnsRecord {
    /** The address, most significant byte first. */
    public int address;

    public static byte[] toByteArray(int address) {
        return new byte[]{(byte) (address >>> 24), (byte) (address >>> 16), (byte) (address >>> 8), (byte) address};
    }
}
