// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: a domain name.
package app.core;

public final class DnsName {
    private final String text;

    private DnsName(String text) {
        this.text = text;
    }

    /** An absolute name ends with a dot; the labels are the parts between the dots. */
    public static DnsName fromString(String s) {
        if (s == null || s.isEmpty() || s.length() > 255) throw new IllegalArgumentException("bad name: " + s);
        return new DnsName(s.endsWith(".") ? s : s + ".");
    }

    String[] labels() {
        String t = text.substring(0, text.length() - 1);
        return t.isEmpty() ? new String[0] : t.split("\\.");
    }

    @Override
    public String toString() {
        return text;
    }
}
