package com.server.auditor.ssh.client.interactors.snippets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a snippet's script structure: a JSON array of parts, each {"text": "..."} or
 * {"variable": "name"}.
 */
public class SnippetVariablesWorkaround {

    /** The plain script the structure stands for, variables written as {{name}}; "" if it is not valid. */
    public String createPlainScriptFromStructureJson(String json) {
        StringBuilder script = new StringBuilder();
        try {
            JSONArray parts = new JSONArray(json);
            for (int i = 0; i < parts.length(); i++) {
                JSONObject part = parts.getJSONObject(i);
                if (part.has("variable")) {
                    script.append("{{").append(part.getString("variable")).append("}}");
                } else {
                    script.append(part.getString("text"));
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return script.toString();
    }
}
