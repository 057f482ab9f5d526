package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one synced table. Rows are found by local id or by server id; an edit updates
 * the rows found and adds the row when there is none.
 */
public abstract class DbAdapterAbstract<T extends SyncableModel> {

    private static final int STATUS_DELETED = 2;

    private final SQLiteOpenHelper helper;
    private final String table;

    protected DbAdapterAbstract(SQLiteOpenHelper helper, String table) {
        this.helper = helper;
        this.table = table;
    }

    /** Builds the model from the table's own columns; the common ones are read after it. */
    protected abstract T createItemFromCursor(Cursor cursor);

    public T getItemByRemoteId(long remoteId) {
        List<T> items = getItems("id_on_server = ?", String.valueOf(remoteId));
        return items.isEmpty() ? null : items.get(0);
    }

    public T getItemByLocalId(long localId) {
        List<T> items = getItems("_id = ?", String.valueOf(localId));
        return items.isEmpty() ? null : items.get(0);
    }

    public List<T> getItemListWhichNotDeleted() {
        return getItems("status != ?", String.valueOf(STATUS_DELETED));
    }

    public void removeItemByRemoteId(long remoteId) {
        delete("id_on_server = ?", remoteId);
    }

    public void editByRemoteId(long remoteId, SyncableModel item) {
        edit("id_on_server = ?", remoteId, item.toContentValues());
    }

    /** A row missing at that local id is added at it. */
    public void editByLocalId(int localId, SyncableModel item) {
        ContentValues values = item.toContentValues();
        values.put("_id", localId);
        edit("_id = ?", localId, values);
    }

    /** Adds the row; returns its local id. */
    public long add(T item) {
        return helper.getWritableDatabase().insert(table, null, item.toContentValues());
    }

    protected void edit(String where, long id, ContentValues values) {
        String[] args = {String.valueOf(id)};
        if (helper.getWritableDatabase().update(table, values, where, args) == 0) {
            helper.getWritableDatabase().insert(table, null, values);
        }
    }

    protected void delete(String where, long id) {
        helper.getWritableDatabase().delete(table, where, new String[]{String.valueOf(id)});
    }

    protected List<T> getItems(String where, String arg) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(table, null, where, new String[]{arg},
                null, null, "_id")) {
            while (cursor.moveToNext()) {
                T item = createItemFromCursor(cursor);
                item.setIdInDatabase(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                item.setIdOnServer(cursor.getLong(cursor.getColumnIndexOrThrow("id_on_server")));
                item.setUpdatedAtTime(string(cursor, "updated_at"));
                item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                item.setContent(string(cursor, "content"));
                item.setNeedUpdateContent(bool(cursor, "need_update_content"));
                item.setEncryptedWith(longOrNull(cursor, "encrypted_with"));
                item.setShared(bool(cursor, "shared"));
                items.add(item);
            }
        }
        return items;
    }

    protected static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static Long longOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    protected static Integer intOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    protected static Boolean boolOrNull(Cursor cursor, String column) {
        Long value = longOrNull(cursor, column);
        return value == null ? null : value != 0;
    }

    protected static boolean bool(Cursor cursor, String column) {
        return Boolean.TRUE.equals(boolOrNull(cursor, column));
    }
}
