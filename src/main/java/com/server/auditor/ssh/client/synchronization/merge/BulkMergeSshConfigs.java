/*
 * Merges SSH configuration records received from sync into the local database, and deletes the
 * ones the server lists as removed. mergeDefaultTime builds a local model with initDBModel. That
 * model takes its settings from the serialized content when the record has any, and from the
 * record's plain fields otherwise. It also maps remote snippet and proxy ids to local row ids and
 * runs the port through setPort. The model is then written by local id when the record carries
 * one, and by remote id otherwise.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.VariablesConverter;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.config.SshConfigContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeSshConfigs extends BulkDataMergeService<SshConfigFullData> {

    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final SnippetDBAdapter mSnippetDBAdapter;
    private final ProxyDBAdapter mProxyDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeSshConfigs(Encryptor encryptor,
                               HashMap<Long, Encryptor> encryptorsList,
                               ProxyDBAdapter proxyDBAdapter,
                               SnippetDBAdapter snippetDBAdapter,
                               SshConfigDBAdapter sshConfigDBAdapter,
                               JsonConverter converter
    ) {
        super(encryptor, encryptorsList);
        mProxyDBAdapter = proxyDBAdapter;
        mSnippetDBAdapter = snippetDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        jsonConverter = converter;
    }

    /**
     * Status starts at 0 and becomes 1 only when setPort sees a zero port. The content branch also
     * writes the decoded port back into the passed record, so the caller's object is changed.
     */
    private SshRemoteConfigDBModel initDBModel(SshConfigFullData config) {
        WithRecourseId proxyId = config.getProxyId();
        WithRecourseId startupSnippedId = config.getStartupSnippetId();

        SshRemoteConfigDBModel model = new SshRemoteConfigDBModel();
        // Set first, so that setPort can flag a zero port.
        model.setStatus(0);

        String encodedContent = config.content;
        if (encodedContent != null) {
            // When content is present it replaces the record's plain fields as the source. The raw
            // string is kept on the model and needUpdateContent is set to true.
            SshConfigContent content =
                    jsonConverter.deserialize(SshConfigContent.Companion.getSerializer(), encodedContent);

            model.setColorScheme(VariablesConverter.convertFromApiColorScheme(content.getColorScheme()));
            model.setCharset(content.getCharset());
            model.setUseMosh(content.getUseMosh());
            model.setUseAgentForwarding(content.getAgentForwarding());
            model.setMoshServerCommand(content.getMoshServerCommand());
            model.setEnvironmentVariables(content.getEnvVariables());
            // The port is copied into config because setPort reads it from config, not from
            // content.
            config.setPort(content.getPort());
            setPort(config, model);
            model.setContent(encodedContent);
            model.setNeedUpdateContent(true);
        } else {
            model.setColorScheme(VariablesConverter.convertFromApiColorScheme(config.getColorScheme()));
            model.setCharset(config.getCharset());
            model.setUseMosh(config.getUseMosh());
            model.setUseAgentForwarding(config.getUseAgentForwarding());
            model.setMoshServerCommand(config.moshServerCommand);
            model.setEnvironmentVariables(config.envVariables);
            setPort(config, model);
        }
        // Server id, update time and the id of the key the record is encrypted with are applied in
        // both branches.
        model.setIdOnServer(config.getId());
        model.setUpdatedAtTime(config.getUpdatedAt());
        model.setEncryptedWith(config.getEncryptedWith());
        // A null shared flag leaves the model at its default instead of forcing false.
        if (config.getShared() != null) {
            model.setShared(config.getShared());
        }

        // A snippet id that matches no local snippet clears the link to null. When the record has
        // no snippet id at all, the field is not touched.
        if (startupSnippedId != null) {
            SnippetDBModel snippet = mSnippetDBAdapter.getItemByRemoteId(startupSnippedId.getId());
            if (snippet != null) {
                model.setStartupSnippetId(snippet.getIdInDatabase());
            } else {
                model.setStartupSnippetId(null);
            }
        }

        // Proxies follow the same rule as snippets: unknown remote ids clear the link, and a
        // missing id leaves it untouched.
        if (proxyId != null) {
            ProxyDBModel proxy = mProxyDBAdapter.getItemByRemoteId(proxyId.getId());
            if (proxy != null) {
                model.setProxyId(proxy.getIdInDatabase());
            } else {
                model.setProxyId(null);
            }
        }

        return model;
    }

    /**
     * Example: port 0 stores null with status 1, port 22 stores 22, and null stores null with the
     * status unchanged.
     */
    private void setPort(SshConfigFullData config, SshRemoteConfigDBModel model) {
        Integer port = config.getPort();
        // A zero port is not usable: clear it and flag the record
        if (port != null && port == 0) {
            model.setPort(null);
            model.setStatus(1);
        } else {
            model.setPort(port);
        }
    }

    @Override
    public void deleteItems(DeleteSet setToDelete) {
        // Only the delete set's SSH config ids are handled here, and each one is removed by its
        // remote id.
        for (Long remoteId : setToDelete.getSshConfigs()) {
            mSshConfigDBAdapter.removeItemByRemoteId(remoteId);
        }
    }

    @Override
    public void mergeDefaultTime(SshConfigFullData syncable) {
        // A null record is ignored.
        if (syncable == null)
            return;

        SshRemoteConfigDBModel model = initDBModel(syncable);
        // A record with no local id is matched by its server id; otherwise the row with that local
        // id is edited.
        if (syncable.getLocalId() == null) {
            mSshConfigDBAdapter.editByRemoteId(syncable.getId(),
                    model);
        } else {
            // The local id is also set on the model so the written row keeps it. intValue narrows
            // the Long to an int for the adapter.
            model.setIdInDatabase(syncable.getLocalId());
            mSshConfigDBAdapter.editByLocalId(
                    syncable.getLocalId().intValue(),
                    model
            );
        }
    }

    @Override
    public void mergeFirstTime(SshConfigFullData syncable) {
        // A first-time merge is handled exactly like a regular merge.
        mergeDefaultTime(syncable);
    }
}
