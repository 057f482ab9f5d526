/*
 * A static helper; colorAccent is resolved through the layout's own context, so the refresh
 * indicator follows that context's theme.
 */
package com.server.auditor.ssh.client.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.snippets.menu.ThemeColors;

/** Gives pull-to-refresh layouts the theme's accent colour. */
public final class SwipeRefreshStyler {

    private SwipeRefreshStyler() {
    }

    public static void style(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(ThemeColors.resolveColor(layout.getContext(), android.R.attr.colorAccent));
    }
}
