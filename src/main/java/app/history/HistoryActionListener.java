package app.history;

import com.server.auditor.ssh.client.models.UsedHost;

/** What the history screen's host does with its connections. */
public interface HistoryActionListener {
    void deleteItems(long[] ids, boolean confirmed);

    void onConnectionClick(UsedHost host, long id);

    void connect(UsedHost host);

    void addToHosts(UsedHost host);
}
