/*
 * Pairs a certificate string with the local id of the SSH key it belongs to and writes both after
 * the common sync columns. The server id, update time and status keep the base class defaults (-1
 * server id, status 0) unless they are set.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** An SSH certificate of a key, the key by local row id. */
public class SshCertificateDBModel extends SyncableModel {

    private final long sshKeyId;
    private final String certificate;

    public SshCertificateDBModel(long sshKeyId, String certificate) {
        this.sshKeyId = sshKeyId;
        this.certificate = certificate;
    }

    public long getSshKeyId() {
        return sshKeyId;
    }

    public String getCertificate() {
        return certificate;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("ssh_key_id", sshKeyId);
        values.put("certificate", certificate);
        return values;
    }
}
