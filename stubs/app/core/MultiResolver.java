// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: asks each
// server in turn until one answers, within an overall time limit.
package app.core;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MultiResolver implements QueryResolver {
    private final List<QueryResolver> resolvers;
    public Duration timeout = Duration.ofSeconds(10);

    public MultiResolver(List<QueryResolver> resolvers) {
        this.resolvers = new ArrayList<>(resolvers);
    }

    @Override
    public DnsQuery send(DnsQuery query) throws IOException {
        long deadline = System.nanoTime() + timeout.toNanos();
        IOException last = new IOException("no DNS server");
        for (QueryResolver resolver : resolvers) {
            if (System.nanoTime() > deadline) throw new IOException("DNS timed out");
            try {
                return resolver.send(query);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
