/*
 * Declares the view contract a Moxy presenter drives: setting checked states of toggles and
 * showing snackbars, a progress prototype, a password dialog and a theme.
 */
package com.server.auditor.ssh.client.debug;

import moxy.MvpView;

public interface DebugScreenView extends MvpView {
    void setDataSharedChecked(boolean checked);

    void showConnectionProgressPrototype();

    void setLocalDataChecked(boolean checked);

    void setLocalModeChecked(boolean checked);

    void setDebugEnabledChecked(boolean checked);

    void setPromoShownChecked(boolean checked);

    void showErrorSnackbar();

    void showSuccessSnackbar();

    void setWelcomeScreenShownChecked(boolean checked);

    /**
     * Unlike the error and success snackbars, this one shows caller-supplied status text.
     */
    void showInfoSnackbar(String status);

    void initListeners();

    void showChangingPasswordDialog();

    void showTheme(int theme);
}
