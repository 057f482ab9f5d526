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

    @Override
    protected String getOrderBy() {
        return "created_at DESC";
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return LastConnectionDBAdapter.readConnection(cursor);
    }
}
