/*
 * Provides static helpers for the history screens: a delete-confirmation dialog for one host, a
 * field-by-field equality test for two stored connections, a conversion of stored models into
 * UsedHost objects, and a Bundle of display strings for one history item. The helpers keep no
 * state; each reads what it needs through AppServices and AppSettings at call time. The delete
 * dialog updates storage and then pops the calling fragment's back stack.
 */
package app.history;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.snippets.menu.DateFormatter;
import services.AppServices;
import dialogs.AlertDialogHelper;

public abstract class HistoryDialogs {

    /**
     * Both buttons share one listener, so the branch on the button decides whether anything is
     * deleted. The host name shown in the dialog is resolved before the dialog is built.
     */
    public static void showDeleteDialog(final Fragment fragment,
                                        final UsedHost host) {
        MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(fragment.getContext());
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(builder);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button touches storage; the negative button falls through to
                // closing the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LastConnectionDBAdapter dbAdapter = AppServices.getInstance().getLastConnectionDbAdapter();
                    LastConnectionCacheDBAdapter cacheDBAdapter = AppServices.getInstance().getLastConnectionCacheDbAdapter();

                    LastConnectionDbModel temp =
                            dbAdapter.getItemByLocalId(host.getId());

                    // With sync enabled, the model loaded by local id is replaced by the cache row
                    // found by remote id. That row is given status 2, written through the
                    // last-connection adapter, and then removed from the cache by its server id.
                    if (AppSettings.getInstance().isSyncEnabled()) {
                        temp = (LastConnectionDbModel) cacheDBAdapter.getItemByRemoteId(host.getRemoteId());
                        temp.setStatus(2);
                        AppServices.getInstance().getLastConnectionDbAdapter().add(temp);
                        cacheDBAdapter.removeItemByRemoteId(temp.getIdOnServer());
                    } else {
                        // Without sync, the local row is removed directly by its id.
                        dbAdapter.removeItemByLocalId(temp.getId());
                    }

                    // Leaves the screen that showed this host once it has been deleted.
                    fragment.getFragmentManager().popBackStack();
                }
                // Runs for either button, so the dialog closes whether or not anything was
                // deleted.
                dialog.cancel();
                dialog.dismiss();
            }
        };

        String hostName;
        String historyHost = host.getAlias();
        // The alias wins unless it is null or empty, as in createItemArgs.
        hostName = TextUtils.isEmpty(historyHost) ? host.getHost() : historyHost;
        alertDialogHelper.buildDeleteDialog(hostName)
                .setPositiveButton(R.string.ok, onClickListener)
                .setNegativeButton(R.string.cancel, onClickListener)
                .create().show();
    }

    /**
     * Title, user name and host are compared with TextUtils.equals, which treats two nulls as
     * equal. The first difference returns false; ports are checked only after all three match.
     */
    public static boolean isSameConnection(LastConnectionDbModel left,
                                           LastConnectionDbModel right) {
        if (!TextUtils.equals(left.getTitle(), right.getTitle()))
            return false;
        if (!TextUtils.equals(left.getUserName(), right.getUserName()))
            return false;
        if (!TextUtils.equals(left.getHost(), right.getHost()))
            return false;
        // The port test is one-sided: left 22 and right 22 gives true, left 22 and right null
        // gives false, and a null left port matches any right port, including 2222.
        if (left.getPort() != null) {
            return left.getPort().equals(right.getPort());
        } else if (left.getPort() == null) {
            return true;
        }
        return false;
    }

    /**
     * Builds one UsedHost per model, in the same order; an empty input gives an empty list.
     */
    public static List<UsedHost> toUsedHosts(List<LastConnectionDbModel> connections) {
        List<UsedHost> hosts = new ArrayList<>();
        for (LastConnectionDbModel connection : connections) {
            hosts.add(new UsedHost(connection));
        }
        return hosts;
    }

    /**
     * Fills three keys: "relative_date", "history_time" and "history_item_title", all derived from
     * the connection's creation date and its alias or host.
     */
    public static Bundle createItemArgs(Context context, Connection connection) {
        Bundle args = new Bundle();

        Date date = DateFormatter.parseDate(
                connection.getCreatedAt()
        );

        // The parsed date is turned into epoch milliseconds before being rendered as a
        // relative-time string.
        String relativeDate = DateFormatter
                .getRelativeTime(date.getTime())
                .toString();

        args.putString("relative_date", relativeDate);

        // FORMAT_SHOW_TIME renders only the time of day, in the style of the given context's
        // locale.
        String time = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
        args.putString("history_time", time);

        String host;
        String historyHost = connection.getAlias();
        host = TextUtils.isEmpty(historyHost) ? connection.getHost() : historyHost;
        // The format string receives, in order, the resolved host name, the time of day and the
        // relative date.
        args.putCharSequence(
                "history_item_title",
                String.format(context.getString(R.string.history_item_title_related), host, time, relativeDate)
        );
        return args;
    }
}
