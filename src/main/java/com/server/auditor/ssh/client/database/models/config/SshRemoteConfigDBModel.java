/*
 * Holds an SSH config row as nullable fields that are filled one by one through setters and then
 * written by toContentValues after the common sync columns. Boxed types let each setting stay
 * unset, and a null field is stored as SQL NULL rather than as a default such as port 0 or false.
 * Only some fields have getters. Charset, mosh, agent forwarding, the mosh command and environment
 * variables are written to the row but not read back here.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/** How SSH connects: port, terminal and mosh settings, the startup snippet and proxy (local row ids). */
public class SshRemoteConfigDBModel extends SyncableModel {

    private String colorScheme;
    private String charset;
    private Boolean useMosh;
    private Boolean useAgentForwarding;
    private String moshServerCommand;
    private String environmentVariables;
    private Integer port;
    /**
     * Both fields are local row ids, not server ids. Null leaves the config without a startup
     * snippet or without a proxy.
     */
    private Long startupSnippetId;
    private Long proxyId;

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setUseMosh(Boolean useMosh) {
        this.useMosh = useMosh;
    }

    public void setUseAgentForwarding(Boolean useAgentForwarding) {
        this.useAgentForwarding = useAgentForwarding;
    }

    public void setMoshServerCommand(String moshServerCommand) {
        this.moshServerCommand = moshServerCommand;
    }

    public void setEnvironmentVariables(String environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Long getStartupSnippetId() {
        return startupSnippetId;
    }

    public void setStartupSnippetId(Long startupSnippetId) {
        this.startupSnippetId = startupSnippetId;
    }

    public Long getProxyId() {
        return proxyId;
    }

    public void setProxyId(Long proxyId) {
        this.proxyId = proxyId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("color_scheme", colorScheme);
        values.put("charset", charset);
        values.put("use_mosh", useMosh);
        // useAgentForwarding is stored under agent_forwarding, and two lines down
        // environmentVariables is stored under env_variables, so the field names and column names
        // differ.
        values.put("agent_forwarding", useAgentForwarding);
        values.put("mosh_server_command", moshServerCommand);
        values.put("env_variables", environmentVariables);
        values.put("port", port);
        values.put("startup_snippet_id", startupSnippetId);
        values.put("proxy_id", proxyId);
        return values;
    }
}
