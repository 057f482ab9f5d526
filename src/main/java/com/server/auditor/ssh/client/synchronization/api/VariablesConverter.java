package com.server.auditor.ssh.client.synchronization.api;

import java.util.Locale;

/** Turns the server's names of terminal settings into the app's. */
public final class VariablesConverter {

    private VariablesConverter() {
    }

    /** The server's "solarized-dark" or "solarized_dark" is the app's "Solarized Dark"; null stays null. */
    public static String convertFromApiColorScheme(String colorScheme) {
        if (colorScheme == null) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        for (String word : colorScheme.split("[-_ ]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.substring(0, 1).toUpperCase(Locale.ENGLISH)).append(word.substring(1));
        }
        return name.toString();
    }
}
