/*
 * A tag row whose only field of its own is its label, written after the common sync columns. Those
 * columns keep the base class defaults until they are set through the base class.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A tag that hosts carry. */
public class TagDBModel extends SyncableModel {

    private final String label;

    public TagDBModel(String label) {
        this.label = label;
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
