/*
 * Holds one group row in memory and turns it into ContentValues for writing. The label is fixed at
 * construction. The config ids, the parent id and the two mode strings are set afterwards, as
 * GroupDBAdapter does when reading a row. toContentValues adds these columns to whatever the
 * SyncableModel base puts in.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A group of hosts. Its configs and parent group are local row ids, null when it has none. */
public class GroupDBModel extends SyncableModel {

    /**
     * Final, so a different label needs a new model.
     */
    private final String label;
    private Long sshConfigId;
    private Long telnetConfigId;
    private Long parentGroupId;
    private String sharingMode;
    private String credentialsMode;

    public GroupDBModel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public String getSharingMode() {
        return sharingMode;
    }

    public void setSharingMode(String sharingMode) {
        this.sharingMode = sharingMode;
    }

    public String getCredentialsMode() {
        return credentialsMode;
    }

    public void setCredentialsMode(String credentialsMode) {
        this.credentialsMode = credentialsMode;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("label", label);
        // A null id is put as a null value, so the column is written as SQL NULL rather than left
        // out of the insert or update.
        values.put("ssh_config_id", sshConfigId);
        values.put("telnet_config_id", telnetConfigId);
        values.put("parent_group_id", parentGroupId);
        values.put("sharing_mode", sharingMode);
        values.put("credentials_mode", credentialsMode);
        return values;
    }
}
