/*
 * Holds a Telnet config row that is filled by setters and written by toContentValues after the
 * sync columns. Port, color scheme and charset can stay null. The cursor blink flag is a
 * primitive, so a config where it was never set writes false for it.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/** How Telnet connects: port and terminal settings. */
public class TelnetRemoteConfigDBModel extends SyncableModel {

    private Integer port;
    private String colorScheme;
    private String charset;
    private boolean isCursorBlink;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setIsCursorBlink(boolean isCursorBlink) {
        this.isCursorBlink = isCursorBlink;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("port", port);
        values.put("color_scheme", colorScheme);
        values.put("charset", charset);
        // The field isCursorBlink is stored under the column cursor_blink.
        values.put("cursor_blink", isCursorBlink);
        return values;
    }
}
