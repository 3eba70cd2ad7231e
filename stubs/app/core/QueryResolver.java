// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: sends a query, gives the reply.
package app.core;

import java.io.IOException;

public interface QueryResolver {
    DnsQuery send(DnsQuery query) throws IOException;
}
