// Stand-in for the DNS client library whose renamed internals DNSServer.java calls: a resource record.
package app.core;

public class DnsRecord {
    public DnsName name;
    public int type;
    public int dclass;
    public long ttl;

    public static DnsRecord newRecord(DnsName name, int type, int dclass, long ttl) {
        DnsRecord r = type == 1 ? new ARecord() : new DnsRecord();
        r.name = name;
        r.type = type;
        r.dclass = dclass;
        r.ttl = ttl;
        return r;
    }
}
