package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.ConfigIdentityDBModel;

import java.util.function.BiFunction;

/** The identities of SSH or Telnet configs, shared or not: one table each. */
public class ConfigIdentityDBAdapter<T extends ConfigIdentityDBModel> extends DbAdapterAbstract<T> {

    private final BiFunction<Long, Long, T> factory;

    /** @param factory makes a model from the config's and the identity's local ids */
    public ConfigIdentityDBAdapter(SQLiteOpenHelper helper, String table, BiFunction<Long, Long, T> factory) {
        super(helper, table);
        this.factory = factory;
    }

    public T create(long configId, long identityId) {
        return factory.apply(configId, identityId);
    }

    @Override
    protected T createItemFromCursor(Cursor cursor) {
        return create(cursor.getLong(cursor.getColumnIndexOrThrow("config_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("identity_id")));
    }
}
