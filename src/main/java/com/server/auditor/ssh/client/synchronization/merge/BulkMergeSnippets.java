/*
 * Applies server sync data for snippets to the local snippets table: deletions remove rows by
 * server id, and merges build a snippet model from either a JSON content payload or the plain
 * label, script and autoClose fields. The payload's package reference is mapped to the local
 * package's database id, and the row is then written by local id when the payload has one or by
 * server id otherwise. First-time merges take the same path as default merges.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet.SnippetContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeSnippets extends BulkDataMergeService<SnippetFullData> {

    private final SnippetDBAdapter mSnippetDBAdapter;
    private final SnippetPackageDBAdapter packageDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeSnippets(Encryptor snippetDecryptor,
                             HashMap<Long, Encryptor> encryptors,
                             SnippetDBAdapter snippetDBAdapter,
                             SnippetPackageDBAdapter packageDBAdapter,
                             JsonConverter jsonConverter) {
        super(snippetDecryptor, encryptors);
        mSnippetDBAdapter = snippetDBAdapter;
        this.packageDBAdapter = packageDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each server id in the delete set's snippet list removes its row; an empty list removes
        // nothing.
        for (Long remoteId : deleteSet.getSnippets()) {
            mSnippetDBAdapter.removeItemByRemoteId(remoteId);
        }
    }

    @Override
    public void mergeDefaultTime(SnippetFullData model) {
        if (model == null) {
            return;
        }
        WithRecourseId currentSnippetPackage = model.packageId;
        SnippetDBModel snippet;
        String content = model.content;
        // With a content payload, label, script, autoClose and script structure all come from the
        // deserialized JSON; the raw content string is stored as well and the row is flagged as
        // needing a content update.
        if (content != null) {
            SnippetContent snippetContent = jsonConverter.deserialize(
                    SnippetContent.Companion.getSerializer(),
                    content
            );
            snippet = new SnippetDBModel(
                    snippetContent.getLabel(),
                    snippetContent.getScript(),
                    snippetContent.getAutoClose()
            );
            snippet.setContent(content);
            snippet.setScriptStructure(snippetContent.getScriptStructure());
            snippet.setNeedUpdateContent(true);
        } else {
            // Plain-field fallback: a null label or script becomes an empty string and a null
            // autoClose defaults to true.
            String label = model.label == null ? "" : model.label;
            String script = model.script == null ? "" : model.script;
            Boolean autoClose = model.autoClose != null ? model.autoClose : true;
            snippet = new SnippetDBModel(label, script, autoClose);
            // The plain fields carry no script structure, so it is kept from the existing local
            // row, looked up by local id if given and by server id otherwise; a snippet with no
            // existing row gets an empty structure.
            SnippetDBModel oldSnippet = model.getLocalId() != null ?
                    mSnippetDBAdapter.getItemByLocalId(model.getLocalId()) :
                    mSnippetDBAdapter.getItemByRemoteId(model.getId());
            if (oldSnippet != null) {
                snippet.setScriptStructure(oldSnippet.getScriptStructure());
            } else {
                snippet.setScriptStructure("");
            }
        }

        snippet.setEncryptedWith(model.getEncryptedWith());

        // If the payload names a package that is not found locally, the package id is cleared to
        // null; if it names no package, the package id is not set here.
        if (currentSnippetPackage != null) {
            SnippetPackageDBModel packageModel =
                    packageDBAdapter.getItemByRemoteId(currentSnippetPackage.getId());
            if (packageModel != null) {
                snippet.setPackageId(packageModel.getIdInDatabase());
            } else {
                snippet.setPackageId(null);
            }
        }

        snippet.setIdOnServer(model.getId());
        snippet.setUpdatedAtTime(model.getUpdatedAt());
        snippet.setStatus(0);
        // Shared is only set when the server sends a value; a null leaves the model's own default.
        if (model.getShared() != null) {
            snippet.setShared(model.getShared());
        }

        // Without a local id the row is matched by server id; with one, that id is set on the
        // model so the edit targets the existing local row.
        if (model.getLocalId() == null) {
            mSnippetDBAdapter.editByRemoteId(model.getId(), snippet);
        } else {
            snippet.setIdInDatabase(model.getLocalId());
            mSnippetDBAdapter.editByLocalId(model.getLocalId().intValue(), snippet);
        }
    }

    @Override
    public void mergeFirstTime(SnippetFullData model) {
        // First-time merges follow the default path.
        this.mergeDefaultTime(model);
    }
}
