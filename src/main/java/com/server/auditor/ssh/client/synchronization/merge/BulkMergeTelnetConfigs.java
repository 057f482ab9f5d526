/*
 * Merges telnet configuration records from sync into the local database and removes deleted ones
 * by remote id. initDBModel first copies any decoded content values into the incoming record
 * itself. A single path then reads port, charset and color scheme from that record into a new
 * model. setPort clears a zero port and flags the model. mergeDefaultTime writes by local id when
 * present, and by server id otherwise.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.VariablesConverter;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.telnetconfig.TelnetConfigContent;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeTelnetConfigs extends BulkDataMergeService<TelnetConfigFullData> {

    private final TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeTelnetConfigs(Encryptor encryptor,
                                  HashMap<Long, Encryptor> encryptorsList,
                                  TelnetConfigDBAdapter telnetConfigDBAdapter,
                                  JsonConverter converter
    ) {
        super(encryptor, encryptorsList);
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        jsonConverter = converter;
    }

    /**
     * Decoded port, charset and color scheme overwrite the same fields on config, so the caller's
     * record is changed.
     */
    private TelnetRemoteConfigDBModel initDBModel(TelnetConfigFullData config) {
        config.getIdentityId();

        TelnetRemoteConfigDBModel model = new TelnetRemoteConfigDBModel();

        String encodedContent = config.content;
        if (encodedContent != null) {
            TelnetConfigContent content =
                    jsonConverter.deserialize(TelnetConfigContent.Companion.getSerializer(), encodedContent);
            config.setPort(content.getPort());
            config.setCharset(content.getCharset());
            config.setColorScheme(content.getColorScheme());
            model.setContent(encodedContent);
            model.setNeedUpdateContent(true);
        }
        // Status must be set before setPort; otherwise its status of 1 for a zero port would be
        // overwritten back to 0.
        model.setStatus(0);
        setPort(config, model);
        model.setColorScheme(VariablesConverter.convertFromApiColorScheme(config.getColorScheme()));
        model.setCharset(config.getCharset());
        // Cursor blink is always stored as false for merged records.
        model.setIsCursorBlink(false);
        model.setIdOnServer(config.getId());
        model.setUpdatedAtTime(config.getUpdatedAt());
        model.setEncryptedWith(config.getEncryptedWith());
        // A null shared flag leaves the model's default in place.
        if (config.getShared() != null) {
            model.setShared(config.getShared());
        }

        return model;
    }

    /**
     * Example: port 0 stores null and sets status 1, port 23 stores 23, and null stores null with
     * the status left at 0.
     */
    private void setPort(TelnetConfigFullData config, TelnetRemoteConfigDBModel model) {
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
        // Only the delete set's telnet config ids are removed here.
        for (Long remoteId : setToDelete.getTelnetConfigs()) {
            mTelnetConfigDBAdapter.removeItemByRemoteId(remoteId);
        }
    }

    @Override
    public void mergeDefaultTime(TelnetConfigFullData syncable) {
        // A null record is ignored.
        if (syncable == null)
            return;

        TelnetRemoteConfigDBModel model = initDBModel(syncable);

        // Without a local id the row is matched by server id; otherwise the local id is put on the
        // model and that row is edited.
        if (syncable.getLocalId() == null) {
            mTelnetConfigDBAdapter.editByRemoteId(
                    syncable.getId(),
                    model
            );
        } else {
            model.setIdInDatabase(syncable.getLocalId());
            mTelnetConfigDBAdapter.editByLocalId(
                    syncable.getLocalId().intValue(),
                    model
            );
        }
    }

    @Override
    public void mergeFirstTime(TelnetConfigFullData syncable) {
        // A first-time merge behaves exactly like a regular merge.
        mergeDefaultTime(syncable);
    }
}
