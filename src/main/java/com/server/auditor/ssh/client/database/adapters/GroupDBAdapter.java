/*
 * Reads rows of the groups table back into GroupDBModel objects. The base adapter, given the table
 * name, supplies the queries and the column helpers used here.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

/** The groups of hosts. */
public class GroupDBAdapter extends DbAdapterAbstract<GroupDBModel> {

    public GroupDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "groups");
    }

    @Override
    protected GroupDBModel createItemFromCursor(Cursor cursor) {
        // The column names here must match the keys that GroupDBModel.toContentValues writes, or a
        // saved group would not read back the same. The three id columns go through longOrNull,
        // and their setters take Long.
        GroupDBModel group = new GroupDBModel(string(cursor, "label"));
        group.setSshConfigId(longOrNull(cursor, "ssh_config_id"));
        group.setTelnetConfigId(longOrNull(cursor, "telnet_config_id"));
        group.setParentGroupId(longOrNull(cursor, "parent_group_id"));
        group.setSharingMode(string(cursor, "sharing_mode"));
        group.setCredentialsMode(string(cursor, "credentials_mode"));
        return group;
    }
}
