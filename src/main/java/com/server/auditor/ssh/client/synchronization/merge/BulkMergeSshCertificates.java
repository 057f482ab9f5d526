/*
 * Stores server certificates in the local certificate table, each row pointing at the local id of
 * its SSH key. Deletions are applied by server id before the batch. Each merge resolves the key,
 * picks the certificate text and writes the row through storeItem, with first and later merges on
 * one path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key.SshCertificateContent;

import java.util.HashMap;

import crypto.Encryptor;
import json.JsonConverter;

/** Merges SSH certificates; one whose key is not stored here is left out. */
public class BulkMergeSshCertificates extends BulkDataMergeService<SshCertificateFullData> {

    private final SshCertificateDBAdapter mSshCertificateDBAdapter;
    private final SshKeyDBAdapter mSshKeyDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeSshCertificates(Encryptor encryptor, HashMap<Long, Encryptor> encryptors,
                                    SshCertificateDBAdapter sshCertificateDBAdapter, SshKeyDBAdapter sshKeyDBAdapter,
                                    JsonConverter jsonConverter) {
        super(encryptor, encryptors);
        mSshCertificateDBAdapter = sshCertificateDBAdapter;
        mSshKeyDBAdapter = sshKeyDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.getSshCertificates()) {
            mSshCertificateDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshCertificateFullData item) {
        SshKeyDBModel key = item.getSshKeyId() == null ? null
                : mSshKeyDBAdapter.getItemByRemoteId(item.getSshKeyId().getId());
        // The row needs the key's local id, so a certificate whose key is not stored here is
        // dropped without logging.
        if (key == null) {
            return;
        }
        String certificate = item.getCertificate();
        // Content, when present, overrides the plain field entirely: content with no certificate
        // key gives null even if getCertificate() had a value.
        if (item.content != null) {
            certificate = jsonConverter.deserialize(SshCertificateContent.Companion.getSerializer(), item.content)
                    .getCertificate();
        }
        SshCertificateDBModel model = new SshCertificateDBModel(key.getIdInDatabase(), certificate);
        // Only rows that came with content keep it and carry the update flag; plain rows leave
        // both as the constructor set them.
        if (item.content != null) {
            model.setContent(item.content);
            model.setNeedUpdateContent(true);
        }
        // Passed as is, null included, unlike the key merger, which skips a null shared value.
        model.setShared(item.getShared());
        storeItem(mSshCertificateDBAdapter, item, model);
    }

    @Override
    public void mergeFirstTime(SshCertificateFullData item) {
        mergeDefaultTime(item);
    }
}
