package com.renrafen.lib.net;

import android.annotation.TargetApi;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

import app.core.ARecord;
import app.core.DnsName;
import app.core.DnsQuery;
import app.core.DnsRecord;
import app.core.MessageHeader;
import app.core.MultiResolver;
import app.core.QueryResolver;
import app.core.UpstreamServer;

/**
 * OkHttp Dns that tries the system resolver first, then queries public DNS servers directly. It
 * needs API 26 for java.time.Duration.
 */
@TargetApi(26)
class DNSServer implements Dns {

    QueryResolver resolver;
    private static final String[] DNS_SERVER = new String[]{
            "8.8.8.8",
            "8.8.4.4",
            "1.1.1.1",
            "1.0.0.1"

    };

    public DNSServer() {
        List<QueryResolver> list = new ArrayList<>();

        // Each server gets 5 seconds and the whole MultiResolver gets 20. If one server fails to
        // build, the loop stops and only the servers added so far are used.
        try {
            Duration duration = Duration.ofSeconds(5);
            for (String ip : DNS_SERVER) {
                UpstreamServer upstreamServer = new UpstreamServer(ip);
                upstreamServer.timeout = duration;
                list.add(upstreamServer);
            }
        } catch (Exception e) {
        }
        MultiResolver multiResolver = new MultiResolver(list);
        resolver = multiResolver;
        multiResolver.timeout = Duration.ofSeconds(20);
    }


    @Override
    public List<InetAddress> lookup(@Nullable String hostname) throws UnknownHostException {
        // Null and empty hostnames are both rejected before any lookup.
        if (TextUtils.isEmpty(hostname)) {
            throw new UnknownHostException("hostname == null");
        }
        List<InetAddress> systemDns = null;
        try {
            // System lookup errors are ignored. A non-empty system result is returned as is and
            // the direct query is skipped.
            systemDns = Dns.SYSTEM.lookup(hostname);
        } catch (Exception ignored) {
        }
        if (systemDns != null && !systemDns.isEmpty()) {
            return systemDns;
        }

        List<InetAddress> result = new ArrayList<>();
        // type 1 (A), class 1 (IN), ttl 0
        DnsRecord record = DnsRecord.newRecord(DnsName.fromString(hostname + '.'), 1, 1, 0);
        DnsQuery query = new DnsQuery();
        query.header.prepare();
        MessageHeader header = query.header;
        // set flag bit 7 (recursion desired)
        MessageHeader.checkFlag(7);
        int flags = header.flags;
        MessageHeader.checkFlag(7);
        // 0x100 is ORed in, so any flags already set by prepare are kept.
        header.flags = flags | 0x100;
        // section 0 holds the question
        query.addRecord(record, 0);
        try {
            // section 1 holds the answers
            List<DnsRecord> answers = resolver.send(query).sections[1];
            // A null answer section gives an empty result. Only A records are used, so IPv6 and
            // alias records are skipped.
            for (DnsRecord r : answers == null ? Collections.<DnsRecord>emptyList() : Collections.unmodifiableList(answers)) {
                if (r instanceof ARecord) {
                    ARecord aRecord = (ARecord) r;
                    InetAddress addr = null;
                    try {
                        DnsName name = aRecord.name;
                        if (name == null) {
                            addr = InetAddress.getByAddress(ARecord.toByteArray(aRecord.address));
                        } else {
                            addr = InetAddress.getByAddress(name.toString(), ARecord.toByteArray(aRecord.address));
                        }
                    } catch (UnknownHostException ignored) {
                    }
                    result.add(addr);
                }
            }
        } catch (IOException e) {
            // IO failures are rethrown as UnknownHostException, the only checked type lookup may
            // throw.
            throw new UnknownHostException("hostname resolve error: " + e.getMessage());
        }
        // The list can be empty when the reply holds no A records.
        return result;
    }

}
