/*
 * Reads rows of the packages table back into SnippetPackageDBModel objects.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

/** The snippet packages. */
public class SnippetPackageDBAdapter extends DbAdapterAbstract<SnippetPackageDBModel> {

    public SnippetPackageDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "packages");
    }

    @Override
    protected SnippetPackageDBModel createItemFromCursor(Cursor cursor) {
        // The shared flag is read with bool. The server id comes straight from id_on_server, which
        // must be in the result set. The status is passed as 0.
        return new SnippetPackageDBModel(string(cursor, "label"), bool(cursor, "shared"),
                cursor.getLong(cursor.getColumnIndexOrThrow("id_on_server")), string(cursor, "updated_at"), 0);
    }
}
