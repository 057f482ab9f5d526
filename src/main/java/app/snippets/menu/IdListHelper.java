package app.snippets.menu;

import org.json.JSONArray;

import java.util.List;

/** Stores lists of row ids as JSON arrays. */
public final class IdListHelper {

    private IdListHelper() {
    }

    /** [3, 7] becomes "[3,7]", keeping the order. */
    public static String serialize(List<Long> ids) {
        return new JSONArray(ids).toString();
    }
}
