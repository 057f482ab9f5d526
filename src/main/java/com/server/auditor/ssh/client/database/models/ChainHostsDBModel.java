package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** The hosts an SSH config jumps through: the config's local id and a JSON list of local host ids. */
public class ChainHostsDBModel extends SyncableModel {

    private final long sshConfigId;
    private final String hostIds;

    public ChainHostsDBModel(long sshConfigId, String hostIds, Long idOnServer, String updatedAt, int status) {
        this.sshConfigId = sshConfigId;
        this.hostIds = hostIds;
        setIdOnServer(idOnServer);
        setUpdatedAtTime(updatedAt);
        setStatus(status);
    }

    public long getSshConfigId() {
        return sshConfigId;
    }

    public String getHostIds() {
        return hostIds;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("ssh_config_id", sshConfigId);
        values.put("host_ids", hostIds);
        return values;
    }
}
