package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

/** Local changes of SSH configs to be sent to the server. */
public class SshConfigApiAdapter extends ApiAdapterAbstract<SshRemoteConfigDBModel> {

    public SshConfigApiAdapter(SshConfigDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
