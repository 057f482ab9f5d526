/*
 * Holds one identity row and converts it to ContentValues. The username, password, label and
 * visibility are fixed at construction, along with the sync fields handed to the SyncableModel
 * setters. The SSH key id and biometric key id are set afterwards and may be null. toContentValues
 * adds these columns to those the base writes.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/**
 * A username with a password and/or a key: an SSH key by local row id, or a biometric key. The two
 * keys are not kept together.
 */
public class IdentityDBModel extends SyncableModel {

    private final String username;
    private final String password;
    private final String label;
    private final boolean isVisible;
    private Long sshKeyId;
    private Long biometricKeyId;

    /**
     * The server id, status, update time and encryptedWith go straight to the base class setters;
     * IdentityDBAdapter passes -1, 0, null and null for them.
     */
    public IdentityDBModel(String username, String password, String label, long idOnServer, int status,
                           String updatedAt, boolean isVisible, Long encryptedWith) {
        this.username = username;
        this.password = password;
        this.label = label;
        this.isVisible = isVisible;
        setIdOnServer(idOnServer);
        setStatus(status);
        setUpdatedAtTime(updatedAt);
        setEncryptedWith(encryptedWith);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public Long getSshKeyId() {
        return sshKeyId;
    }

    public void setSshKeyId(Long sshKeyId) {
        this.sshKeyId = sshKeyId;
    }

    public Long getBiometricKeyId() {
        return biometricKeyId;
    }

    public void setBiometricKeyId(Long biometricKeyId) {
        this.biometricKeyId = biometricKeyId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("username", username);
        values.put("password", password);
        values.put("label", label);
        // Put as a boolean, which IdentityDBAdapter reads back with bool.
        values.put("is_visible", isVisible);
        values.put("ssh_key_id", sshKeyId);
        values.put("biometric_key_id", biometricKeyId);
        return values;
    }
}
