package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;

/** Local changes of hosts to be sent to the server. */
public class HostApiAdapter extends ApiAdapterAbstract<HostDBModel> {

    public HostApiAdapter(HostsDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
