package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;

/** Local changes of proxies to be sent to the server. */
public class ProxyApiAdapter extends ApiAdapterAbstract<ProxyDBModel> {

    public ProxyApiAdapter(ProxyDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
