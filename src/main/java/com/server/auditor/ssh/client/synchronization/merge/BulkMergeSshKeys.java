/*
 * Stores server SSH keys in the local key table. Each merge builds the row from the decrypted
 * content JSON when the item has content, or otherwise from its plain fields. It then copies the
 * shared flag when set and writes the row through storeItem; first and later merges share one
 * path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key.SshKeyContent;

import java.util.HashMap;

import crypto.Encryptor;
import json.JsonConverter;

/**
 * Merges SSH keys. A key the server deleted takes its certificates with it. The API adapter is
 * not needed to merge: keys from the server are stored as in sync.
 */
public class BulkMergeSshKeys extends BulkDataMergeService<SshKeyFullData> {

    private final SshKeyDBAdapter mSshKeyDBAdapter;
    private final SshCertificateDBAdapter mSshCertificateDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeSshKeys(Encryptor encryptor, HashMap<Long, Encryptor> encryptors,
                            SshKeyDBAdapter sshKeyDBAdapter, SshKeyApiAdapter sshKeyApiAdapter,
                            SshCertificateDBAdapter sshCertificateDBAdapter, JsonConverter jsonConverter) {
        super(encryptor, encryptors);
        mSshKeyDBAdapter = sshKeyDBAdapter;
        mSshCertificateDBAdapter = sshCertificateDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.getSshKeys()) {
            // The row is read first because certificates are found by the key's local id, which
            // the server's delete list does not carry. An id with no local key removes nothing.
            SshKeyDBModel key = mSshKeyDBAdapter.getItemByRemoteId(id);
            if (key != null) {
                mSshCertificateDBAdapter.removeItemsBySshKeyId(key.getIdInDatabase());
                mSshKeyDBAdapter.removeItemByRemoteId(id);
            }
        }
    }

    @Override
    public void mergeDefaultTime(SshKeyFullData item) {
        SshKeyDBModel model;
        // Content replaces all four plain fields at once. For example, content holding only a
        // label gives a null passphrase and null keys, whatever the plain fields hold.
        if (item.content != null) {
            SshKeyContent content = jsonConverter.deserialize(SshKeyContent.Companion.getSerializer(), item.content);
            model = new SshKeyDBModel(content.getLabel(), content.getPassphrase(), content.getPrivateKey(),
                    content.getPublicKey());
            // The content string itself is kept on the row along with the needUpdateContent flag;
            // rows built from plain fields set neither.
            model.setContent(item.content);
            model.setNeedUpdateContent(true);
        } else {
            model = new SshKeyDBModel(item.getLabel(), item.getPassphrase(), item.getPrivateKey(), item.getPublicKey());
        }
        // A null shared value leaves the model as constructed.
        if (item.getShared() != null) {
            model.setShared(item.getShared());
        }
        storeItem(mSshKeyDBAdapter, item, model);
    }

    @Override
    public void mergeFirstTime(SshKeyFullData item) {
        mergeDefaultTime(item);
    }
}
