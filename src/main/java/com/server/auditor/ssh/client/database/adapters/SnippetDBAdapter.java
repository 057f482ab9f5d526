/*
 * Rebuilds SnippetDBModel objects from rows of the snippets table. The constructor fields are set
 * first, then the script structure and package id through setters.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;

/** The snippets. */
public class SnippetDBAdapter extends DbAdapterAbstract<SnippetDBModel> {

    public SnippetDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippets");
    }

    @Override
    protected SnippetDBModel createItemFromCursor(Cursor cursor) {
        // auto_close is read with boolOrNull rather than bool, so the constructor gets an object,
        // not a primitive flag.
        SnippetDBModel snippet = new SnippetDBModel(string(cursor, "label"), string(cursor, "script"),
                boolOrNull(cursor, "auto_close"));
        snippet.setScriptStructure(string(cursor, "script_structure"));
        snippet.setPackageId(longOrNull(cursor, "package_id"));
        return snippet;
    }
}
