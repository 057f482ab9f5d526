package com.server.auditor.ssh.client.debug;

import moxy.MvpView;

/**
 * Screen commands the Moxy view layer exposes.
 */
public interface DebugScreenView extends MvpView {
    void setVisible(boolean visible);

    void clearList();

    void setLoading(boolean visible);

    void setEmptyState(boolean list_is_empty);

    void setRefreshing(boolean visible);

    void setButtonsEnabled(boolean enable);

    void hideDialog();

    void hideProgress();

    void setSyncEnabled(boolean enabled);

    void showInfoSnackbar(String status);

    void showDialog();

    void showError();

    void showCount(int count);

    abstract class DefaultImpls {
        // Applies the default status ("") when bit 0 of the mask is set.
        public static void showInfoSnackbar$default(DebugScreenView view, String status, int mask, Object marker) {
            // Any non-null marker makes this throw. The default status is applied only when the
            // call goes through the view instance.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showInfoSnackbar");
            }
            view.showInfoSnackbar((mask & 1) != 0 ? "" : status);
        }
    }
}
