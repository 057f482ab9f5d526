package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections made here that the server's history doesn't have yet, and the server's entries
 * deleted here (status deleted, with their server id) whose deletion is still to send.
 */
public class LastConnectionDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    public LastConnectionDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "last_connections");
    }

    /** The server ids of the entries deleted here. */
    public List<Long> getDeletedRemoteId() {
        List<Long> ids = new ArrayList<>();
        for (LastConnectionDbModel connection : getItems("status = ?", String.valueOf(STATUS_DELETED))) {
            ids.add(connection.getIdOnServer());
        }
        return ids;
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return readConnection(cursor);
    }

    /** A history row, of whichever history table. */
    static LastConnectionDbModel readConnection(Cursor cursor) {
        LastConnectionDbModel connection = new LastConnectionDbModel(string(cursor, "title"), string(cursor, "username"),
                string(cursor, "host"), intOrNull(cursor, "port"), string(cursor, "created_at"));
        connection.setDeviceId(longOrNull(cursor, "device_id"));
        return connection;
    }
}
