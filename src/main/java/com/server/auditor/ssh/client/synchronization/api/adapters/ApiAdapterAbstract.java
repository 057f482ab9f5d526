package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.List;

/**
 * Writes local changes of one table that the next sync sends to the server: they are stored with
 * status 1.
 */
public abstract class ApiAdapterAbstract<T extends SyncableModel> {

    private static final int STATUS_TO_SEND = 1;

    private final DbAdapterAbstract<T> dbAdapter;

    protected ApiAdapterAbstract(DbAdapterAbstract<T> dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public List<T> getItemListWhichNotDeleted() {
        return dbAdapter.getItemListWhichNotDeleted();
    }

    /** Stores the item at its local id (or its server id when it has none yet) to be sent. */
    public void putItem(T item) {
        item.setStatus(STATUS_TO_SEND);
        if (item.getIdInDatabase() >= 0) {
            dbAdapter.editByLocalId((int) item.getIdInDatabase(), item);
        } else {
            dbAdapter.editByRemoteId(item.getIdOnServer(), item);
        }
    }
}
