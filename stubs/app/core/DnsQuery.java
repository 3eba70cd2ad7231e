// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: a message
// with its four sections (question, answer, authority, additional).
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A stub message that sends only its question section (writing zero counts for answers, authority
 * and additional records) and keeps only the answers of a reply, where a full DNS client library
 * encodes and parses all four sections.
 */
public class DnsQuery {
    public MessageHeader header = new MessageHeader();
    @SuppressWarnings("unchecked")
    public List<DnsRecord>[] sections = new List[4];

    public void addRecord(DnsRecord record, int section) {
        if (sections[section] == null) sections[section] = new ArrayList<>();
        sections[section].add(record);
    }

    /** The question as sent on the wire. */
    byte[] toWire() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<DnsRecord> questions = sections[0] == null ? new ArrayList<>() : sections[0];
        short16(out, header.id);
        short16(out, header.flags);
        short16(out, questions.size());
        short16(out, 0);
        short16(out, 0);
        short16(out, 0);
        for (DnsRecord q : questions) {
            for (String label : q.name.labels()) {
                byte[] b = label.getBytes(StandardCharsets.US_ASCII);
                out.write(b.length);
                out.write(b, 0, b.length);
            }
            out.write(0);
            short16(out, q.type);
            short16(out, q.dclass);
        }
        return out.toByteArray();
    }

    /** Reads a reply; only the answers are kept (A records as ARecord). */
    static DnsQuery fromWire(byte[] data, int length) throws IOException {
        try {
            ByteBuffer in = ByteBuffer.wrap(data, 0, length);
            DnsQuery reply = new DnsQuery();
            reply.header.id = in.getShort() & 0xffff;
            reply.header.flags = in.getShort() & 0xffff;
            int qd = in.getShort() & 0xffff;
            int an = in.getShort() & 0xffff;
            in.getShort();
            in.getShort();
            for (int i = 0; i < qd; i++) {
                readName(in, data);
                in.getInt();
            }
            for (int i = 0; i < an; i++) {
                DnsName name = DnsName.fromString(readName(in, data));
                int type = in.getShort() & 0xffff;
                int dclass = in.getShort() & 0xffff;
                long ttl = in.getInt() & 0xffffffffL;
                int rdLength = in.getShort() & 0xffff;
                DnsRecord r = DnsRecord.newRecord(name, type, dclass, ttl);
                if (r instanceof ARecord && rdLength == 4) {
                    ((ARecord) r).address = in.getInt();
                } else {
                    in.position(in.position() + rdLength);
                }
                reply.addRecord(r, 1);
            }
            return reply;
        } catch (RuntimeException e) {
            throw new IOException("malformed DNS reply", e);
        }
    }

    private static String readName(ByteBuffer in, byte[] data) {
        StringBuilder name = new StringBuilder();
        int jumpBack = -1;
        int hops = 0;
        while (true) {
            int len = in.get() & 0xff;
            if (len == 0) break;
            if ((len & 0xc0) == 0xc0) {
                int pointer = ((len & 0x3f) << 8) | (in.get() & 0xff);
                if (jumpBack < 0) jumpBack = in.position();
                if (++hops > 64) throw new IllegalStateException("name pointer loop");
                in.position(pointer);
                continue;
            }
            byte[] label = new byte[len];
            in.get(label);
            name.append(new String(label, StandardCharsets.US_ASCII)).append('.');
        }
        if (jumpBack >= 0) in.position(jumpBack);
        return name.length() == 0 ? "." : name.toString();
    }

    private static void short16(ByteArrayOutputStream out, int v) {
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
