package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.ConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ConfigIdentityDBModel;

/** Local changes of the links of configs to identities, of one of the four kinds, to be sent to the server. */
public class ConfigIdentityApiAdapter<T extends ConfigIdentityDBModel> extends ApiAdapterAbstract<T> {

    public ConfigIdentityApiAdapter(ConfigIdentityDBAdapter<T> dbAdapter) {
        super(dbAdapter);
    }
}
