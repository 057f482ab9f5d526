package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** An identity that an SSH or Telnet config signs in with, both by local row id. */
public class ConfigIdentityDBModel extends SyncableModel {

    private final long configId;
    private final long identityId;

    public ConfigIdentityDBModel(long configId, long identityId) {
        this.configId = configId;
        this.identityId = identityId;
    }

    public long getConfigId() {
        return configId;
    }

    public Long getIdentityId() {
        return identityId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("config_id", configId);
        values.put("identity_id", identityId);
        return values;
    }
}
