/*
 * A key row whose four strings are fixed at construction and written as label, passphrase,
 * private_key and public_key after the sync columns. SyncableModel is not Serializable, so Java
 * serialization skips its fields. After deserialization they come back from its no-argument
 * constructor with their initial values, such as -1 for both ids and status 0.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

import java.io.Serializable;

/** An SSH key pair with its passphrase; it travels in screen arguments as Serializable (its own fields). */
public class SshKeyDBModel extends SyncableModel implements Serializable {

    private final String label;
    private final String passphrase;
    private final String privateKey;
    private final String publicKey;

    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey) {
        this.label = label;
        this.passphrase = passphrase;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public String getLabel() {
        return label;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public String getPublicKey() {
        return publicKey;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("label", label);
        values.put("passphrase", passphrase);
        values.put("private_key", privateKey);
        values.put("public_key", publicKey);
        return values;
    }
}
