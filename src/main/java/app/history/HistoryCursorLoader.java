package app.history;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.server.auditor.ssh.client.models.UsedHost;

import java.util.List;

import services.AppServices;

/** Loads the history as it is shown, newest first, off the main thread. */
public class HistoryCursorLoader extends AsyncTaskLoader<List<UsedHost>> {

    public HistoryCursorLoader(Context context) {
        super(context);
    }

    @Override
    public List<UsedHost> loadInBackground() {
        return HistoryDialogs.toUsedHosts(AppServices.getInstance().getHistoryDbAdapter().getItemListWhichNotDeleted());
    }
}
