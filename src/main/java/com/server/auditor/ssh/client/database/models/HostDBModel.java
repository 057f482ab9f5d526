/*
 * Holds one host row and turns it into ContentValues. The constructor rejects a null address, and
 * the other fields are set afterwards, as HostsDBAdapter does when reading a row. The config and
 * group ids are set with primitive longs and go back to null only through the reset methods.
 * toContentValues adds these columns to those of the SyncableModel base.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

import java.util.Date;

import vg.OsTypes;

/** A host. Its configs and group are local row ids, null when it has none. */
public class HostDBModel extends SyncableModel {

    private final String label;
    private final String address;
    /**
     * Starts as none, so a host written without a set type stores none in os_name. It must stay
     * non-null, since toContentValues calls name() on it.
     */
    private OsTypes.OsModelType osModelType = OsTypes.OsModelType.none;
    private Date interactionDate;
    private boolean backspaceType;
    private Long sshConfigId;
    private Long telnetConfigId;
    private Long groupId;
    private String credentialsMode;

    /** @throws IllegalArgumentException without an address, as a host is reached by it */
    public HostDBModel(String label, String address) {
        // Checked before any field is assigned, so toContentValues can put the address without a
        // null check.
        if (address == null) {
            throw new IllegalArgumentException("A host needs an address");
        }
        this.label = label;
        this.address = address;
    }

    public String getLabel() {
        return label;
    }

    public String getAddress() {
        return address;
    }

    public OsTypes.OsModelType getOsModelType() {
        return osModelType;
    }

    public void setOsModelType(OsTypes.OsModelType osModelType) {
        this.osModelType = osModelType;
    }

    public void setInteractionDate(Date interactionDate) {
        this.interactionDate = interactionDate;
    }

    /** True for the legacy backspace (sends ^H). */
    public void setBackspaceType(boolean legacy) {
        this.backspaceType = legacy;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    /**
     * Takes a primitive long, so it can never set null; resetSshConfigId is the way to clear the
     * link. The telnet and group setters work the same way.
     */
    public void setSshConfigId(long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public void resetSshConfigId() {
        sshConfigId = null;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public void resetTelnetConfigId() {
        telnetConfigId = null;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void resetGroupId() {
        groupId = null;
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
        values.put("address", address);
        values.put("os_name", osModelType.name());
        // Stored as milliseconds since the epoch from getTime, which HostsDBAdapter turns back
        // into a Date. A null date is written as NULL.
        values.put("interaction_date", interactionDate == null ? null : interactionDate.getTime());
        // Put as a boolean under backspace_legacy, which HostsDBAdapter reads back with bool.
        values.put("backspace_legacy", backspaceType);
        values.put("ssh_config_id", sshConfigId);
        values.put("telnet_config_id", telnetConfigId);
        values.put("group_id", groupId);
        values.put("credentials_mode", credentialsMode);
        return values;
    }
}
