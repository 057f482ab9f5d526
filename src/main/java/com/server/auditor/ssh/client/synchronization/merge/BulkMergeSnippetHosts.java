/*
 * Applies server sync data for snippet-to-host links to the local store: deletions remove rows by
 * server id, and merges write a link row only when both the referenced host and snippet already
 * exist locally. Each merge translates the host's and snippet's server ids into local database ids
 * before building the row, then updates by local id when the payload carries one and by server id
 * otherwise. First-time merges take the same path as default merges.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import services.AppServices;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeSnippetHosts extends BulkDataMergeService<SnippetHostFullData> {

    /**
     * Used here only for deletions; the merge path fetches its adapter from AppServices instead.
     */
    private SnippetHostDBAdapter mSnippetHostDBAdapter;

    public BulkMergeSnippetHosts(Encryptor encryptor,
                                 HashMap<Long, Encryptor> encryptors,
                                 SnippetHostDBAdapter snippetHostDBAdapter) {
        super(encryptor, encryptors);
        this.mSnippetHostDBAdapter = snippetHostDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each server id in the delete set's snippet-host list removes its matching row; an empty
        // list removes nothing.
        for (Long remoteId : deleteSet.getSnippetHosts()) {
            mSnippetHostDBAdapter.removeItemByRemoteId(remoteId);
        }
    }

    @Override
    public void mergeDefaultTime(SnippetHostFullData model) {
        if (model == null) {
            return;
        }
        WithRecourseId currentHost = model.getHost();
        WithRecourseId currentSnippet = model.getSnippet();
        // A link missing either reference is skipped without writing anything.
        if (currentHost != null && currentSnippet != null) {
            int currentHostId = currentHost.getId();
            int currentSnippetId = currentSnippet.getId();

            // Server ids are mapped to local rows; if the host or snippet has not been stored
            // locally yet, the link is not written.
            HostDBModel host = AppServices.getInstance().getHostsDbAdapter().getItemByRemoteId(currentHostId);
            SnippetDBModel snippet = AppServices.getInstance().getSnippetsDbAdapter().getItemByRemoteId(currentSnippetId);

            if (host != null && snippet != null) {
                final SnippetHostDBModel snippetHostModel = new SnippetHostDBModel(snippet.getIdInDatabase(),
                        host.getIdInDatabase(),
                        model.getId(),
                        model.getUpdatedAt(),
                        0);

                snippetHostModel.setEncryptedWith(model.getEncryptedWith());
                // A null shared flag is stored as false.
                snippetHostModel.setShared(model.getShared() != null && model.getShared());

                SnippetHostDBAdapter snippetHostDBAdapter = AppServices.getInstance().getSnippetHostsDbAdapter();
                // Without a local id the row is matched by server id; with one, that id is also
                // set on the model so the edit targets the existing local row.
                if (model.getLocalId() == null) {
                    snippetHostDBAdapter.editByRemoteId(model.getId(), snippetHostModel);
                } else {
                    snippetHostModel.setIdInDatabase(model.getLocalId());
                    snippetHostDBAdapter.editByLocalId(model.getLocalId().intValue(), snippetHostModel);
                }
            }
        }
    }

    @Override
    public void mergeFirstTime(SnippetHostFullData model) {
        // First-time merges follow the default path.
        this.mergeDefaultTime(model);
    }
}
