// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: one DNS server, over UDP.
package app.core;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

public class UpstreamServer implements QueryResolver {
    private final InetSocketAddress address;
    public Duration timeout = Duration.ofSeconds(10);

    public UpstreamServer(String host) throws IOException {
        address = new InetSocketAddress(InetAddress.getByName(host), 53);
    }

    @Override
    public DnsQuery send(DnsQuery query) throws IOException {
        byte[] wire = query.toWire();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout((int) Math.max(1, timeout.toMillis()));
            socket.send(new DatagramPacket(wire, wire.length, address));
            byte[] buf = new byte[512];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                DnsQuery reply = DnsQuery.fromWire(buf, packet.getLength());
                // A reply to another query (a different id) is not ours: keep waiting.
                if (reply.header.id == query.header.id) return reply;
            }
        }
    }
}
