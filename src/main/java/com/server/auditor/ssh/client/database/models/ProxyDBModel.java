/*
 * Holds one proxy row. The type, hostname and port are fixed at construction, the identity id can
 * be replaced later, and the sync fields are passed to the SyncableModel setters. toContentValues
 * adds these columns to those of the base.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A proxy that SSH configs connect through, with the identity it signs in with (local row id). */
public class ProxyDBModel extends SyncableModel {

    private final String type;
    private final String hostname;
    /**
     * An Integer, so a proxy can have no port; a null is written as a NULL port column.
     */
    private final Integer port;
    private Long identityId;

    public ProxyDBModel(String type, String hostname, Integer port, Long identityId,
                        long idOnServer, int status, String updatedAt) {
        this.type = type;
        this.hostname = hostname;
        this.port = port;
        this.identityId = identityId;
        setIdOnServer(idOnServer);
        setStatus(status);
        setUpdatedAtTime(updatedAt);
    }

    public String getHostname() {
        return hostname;
    }

    public Long getIdentityId() {
        return identityId;
    }

    /**
     * The only mutable field, so an identity can be relinked, or cleared with null, without
     * rebuilding the proxy.
     */
    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("type", type);
        values.put("hostname", hostname);
        values.put("port", port);
        values.put("identity_id", identityId);
        return values;
    }
}
