/*
 * Rebuilds TelnetRemoteConfigDBModel objects from rows of the telnet_configs table, setting each
 * field after the no-argument constructor.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;

/** The Telnet configs. */
public class TelnetConfigDBAdapter extends DbAdapterAbstract<TelnetRemoteConfigDBModel> {

    public TelnetConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "telnet_configs");
    }

    @Override
    protected TelnetRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        TelnetRemoteConfigDBModel config = new TelnetRemoteConfigDBModel();
        config.setPort(intOrNull(cursor, "port"));
        config.setColorScheme(string(cursor, "color_scheme"));
        config.setCharset(string(cursor, "charset"));
        // cursor_blink is read with bool, not with boolOrNull as the SSH config flags are. The
        // port above goes through intOrNull and is kept as an Integer.
        config.setIsCursorBlink(bool(cursor, "cursor_blink"));
        return config;
    }
}
