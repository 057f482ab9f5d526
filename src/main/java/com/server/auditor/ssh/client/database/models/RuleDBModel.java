/*
 * Holds one port-forwarding rule: the host id, type, addresses, ports and label, all fixed at
 * construction. The local id, server id and status are handed to the SyncableModel setters.
 * toContentValues writes the rule columns on top of the base ones.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A port-forwarding rule of a host (local row id). */
public class RuleDBModel extends SyncableModel {

    private final long hostId;
    private final String pfType;
    private final String boundAddress;
    /**
     * Both ports are Integer, so either can be absent and is then written as NULL.
     */
    private final Integer localPort;
    private final String hostname;
    private final Integer remotePort;
    private final String label;

    /**
     * Unlike the other models here, it also takes the local row id. PFRulesDBAdapter passes -1 for
     * it and for the server id, and 0 for the status.
     */
    public RuleDBModel(long hostId, String pfType, String boundAddress, Integer localPort, String hostname,
                       Integer remotePort, long idInDatabase, long idOnServer, int status, String label) {
        this.hostId = hostId;
        this.pfType = pfType;
        this.boundAddress = boundAddress;
        this.localPort = localPort;
        this.hostname = hostname;
        this.remotePort = remotePort;
        this.label = label;
        setIdInDatabase(idInDatabase);
        setIdOnServer(idOnServer);
        setStatus(status);
    }

    public long getHostId() {
        return hostId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("host_id", hostId);
        values.put("pf_type", pfType);
        values.put("bound_address", boundAddress);
        values.put("local_port", localPort);
        values.put("hostname", hostname);
        values.put("remote_port", remotePort);
        values.put("label", label);
        return values;
    }
}
