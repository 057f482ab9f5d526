/*
 * Rebuilds HostDBModel objects from rows of the hosts table. It uses the base adapter's column
 * helpers and the same column names that HostDBModel.toContentValues writes.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.HostDBModel;

import java.util.Date;

import vg.OsTypes;

/** The hosts. */
public class HostsDBAdapter extends DbAdapterAbstract<HostDBModel> {

    public HostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "hosts");
    }

    @Override
    protected HostDBModel createItemFromCursor(Cursor cursor) {
        HostDBModel host = new HostDBModel(string(cursor, "label"), string(cursor, "address"));
        // valueOf needs the exact enum constant name, which toContentValues stores with
        // osModelType.name(). An unknown os_name throws IllegalArgumentException and a null one
        // throws NullPointerException, instead of falling back to none.
        host.setOsModelType(OsTypes.OsModelType.valueOf(string(cursor, "os_name")));
        Long interactionDate = longOrNull(cursor, "interaction_date");
        // The column holds milliseconds from Date.getTime(), so 1500 reads back as a Date 1500 ms
        // after the epoch.
        host.setInteractionDate(interactionDate == null ? null : new Date(interactionDate));
        host.setBackspaceType(bool(cursor, "backspace_legacy"));
        Long sshConfigId = longOrNull(cursor, "ssh_config_id");
        // The setter takes a primitive long, so passing a null would throw on unboxing. Skipping
        // the call leaves the field null. The same holds for the telnet config id and group id
        // below.
        if (sshConfigId != null) host.setSshConfigId(sshConfigId);
        Long telnetConfigId = longOrNull(cursor, "telnet_config_id");
        if (telnetConfigId != null) host.setTelnetConfigId(telnetConfigId);
        Long groupId = longOrNull(cursor, "group_id");
        if (groupId != null) host.setGroupId(groupId);
        host.setCredentialsMode(string(cursor, "credentials_mode"));
        return host;
    }
}
