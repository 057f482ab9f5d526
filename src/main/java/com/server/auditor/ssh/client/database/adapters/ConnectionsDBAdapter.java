package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

/**
 * The history as it is shown, newest first: the connections made here and those loaded from the
 * server's history (the view "connections" over both tables).
 */
public class ConnectionsDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    private final LastConnectionDBAdapter lastConnections;
    private final LastConnectionCacheDBAdapter cache;

    public ConnectionsDBAdapter(SQLiteOpenHelper helper, LastConnectionDBAdapter lastConnections,
                                LastConnectionCacheDBAdapter cache) {
        super(helper, "connections");
        this.lastConnections = lastConnections;
        this.cache = cache;
    }

    /**
     * Deletes the whole history: the connections not sent yet go at once; the server's entries
     * become deletions to send.
     */
    public void deleteAllItems() {
        lastConnections.delete("status != ?", STATUS_DELETED);
        for (LastConnectionDbModel connection : cache.getFullItemsList()) {
            connection.setStatus(STATUS_DELETED);
            lastConnections.add(connection);
        }
        cache.remove(null);
    }

    /**
     * Deletes one entry, by its id here: a connection not sent yet goes at once; a server's entry (a negative id)
     * becomes a deletion to send.
     */
    public void deleteItem(long id) {
        if (id > 0) {
            lastConnections.removeItemByLocalId(id);
            return;
        }
        LastConnectionDbModel connection = getItemByLocalId(id);
        connection.setStatus(STATUS_DELETED);
        lastConnections.add(connection);
        cache.removeItemByRemoteId(connection.getIdOnServer());
    }

    @Override
    protected String getOrderBy() {
        return "created_at DESC";
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return LastConnectionDBAdapter.readConnection(cursor);
    }
}
