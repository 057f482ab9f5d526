package app.history;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.ConnectionsDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.UsedHost;

import java.util.Date;

import app.snippets.menu.DateFormatter;
import app.snippets.menu.SnackbarHelper;
import services.AppServices;

/**
 * What the main window does with the connections of its history screen. The app has no terminal, so a connection
 * opened from the history is only made again in the history, and the user is told.
 */
public class HistoryActions implements HistoryActionListener {

    private final Fragment screen;

    public HistoryActions(Fragment screen) {
        this.screen = screen;
    }

    /**
     * The screen has checked the sign-in first and always passes confirmed; the change makes it load the history
     * again, and its sync sends the deletions.
     */
    @Override
    public void deleteItems(long[] ids, boolean confirmed) {
        for (long id : ids) {
            AppServices.getInstance().getHistoryDbAdapter().deleteItem(id);
        }
        AppSettings.getInstance().notifyHistoryChanged();
    }

    @Override
    public void onConnectionClick(UsedHost host, long id) {
        connect(host);
    }

    /** Records the connection again, made now, and tells the user that no terminal opens here. */
    @Override
    public void connect(UsedHost host) {
        ConnectionsDBAdapter history = AppServices.getInstance().getHistoryDbAdapter();
        LastConnectionDbModel connection = history.getItemByLocalId(host.getId());
        AppServices.getInstance().getLastConnectionDbAdapter().add(new LastConnectionDbModel(connection.getTitle(),
                connection.getUserName(), connection.getHost(), connection.getPort(), DateFormatter.formatDate(new Date())));
        // The change makes the screen load the history again, and its sync sends the connection.
        AppSettings.getInstance().notifyHistoryChanged();
        tell(R.string.history_no_terminal, host.getHost());
    }

    /** Adds a host of the connection's title and address, to be sent with the next sync. */
    @Override
    public void addToHosts(UsedHost host) {
        HostDBModel hostModel = new HostDBModel(host.getAlias(), host.getHost());
        hostModel.setStatus(1);
        AppServices.getInstance().getHostsDbAdapter().add(hostModel);
        tell(R.string.history_added_to_hosts, host.getHost());
    }

    private void tell(int message, String host) {
        SnackbarHelper.Companion.make(screen.requireContext(), screen.requireView(),
                screen.getString(message, host), Snackbar.LENGTH_LONG).show();
    }
}
