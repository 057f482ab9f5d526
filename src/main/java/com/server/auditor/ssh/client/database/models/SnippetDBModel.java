/*
 * Holds one snippet row in memory and turns it into the column values that a database insert or
 * update takes. The label, script and auto-close flag are fixed at construction. The script
 * structure and package id are set later and are read only when toContentValues runs, so their
 * setters have to be called before it.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/**
 * A snippet: a script (its expression) and, when it has variables, the script's structure as JSON.
 * The package is a local row id.
 */
public class SnippetDBModel extends SyncableModel {

    private final String label;
    private final String expression;
    private final Boolean autoClose;
    /**
     * Starts as an empty string rather than null, so the script_structure column gets a string
     * even when no structure was ever set.
     */
    private String scriptStructure = "";
    /**
     * Null when the snippet is in no package, and ContentValues then stores SQL NULL in
     * package_id.
     */
    private Long packageId;

    public SnippetDBModel(String label, String expression, Boolean autoClose) {
        this.label = label;
        this.expression = expression;
        this.autoClose = autoClose;
    }

    public String getLabel() {
        return label;
    }

    public String getExpression() {
        return expression;
    }

    public String getScriptStructure() {
        return scriptStructure;
    }

    public void setScriptStructure(String scriptStructure) {
        this.scriptStructure = scriptStructure;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("label", label);
        // The expression field is written to the column named script, not expression.
        values.put("script", expression);
        values.put("auto_close", autoClose);
        values.put("script_structure", scriptStructure);
        values.put("package_id", packageId);
        return values;
    }
}
