/*
 * A snippet package row whose constructor fills its own label and also the base class's shared
 * flag, server id, update time and status, so toContentValues only has to add the label column.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A package that groups snippets. */
public class SnippetPackageDBModel extends SyncableModel {

    private final String label;

    public SnippetPackageDBModel(String label, boolean shared, long idOnServer, String updatedAt, int status) {
        this.label = label;
        setShared(shared);
        setIdOnServer(idOnServer);
        setUpdatedAtTime(updatedAt);
        setStatus(status);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("label", label);
        return values;
    }
}
