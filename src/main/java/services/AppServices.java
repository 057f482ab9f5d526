/*
 * Builds one object that holds the app's database adapters and sync API adapters, all on a single
 * DatabaseHelper made from the Context given to initialize. getInstance hands that same object to
 * every caller, so each getter returns the same adapter for the life of the instance. Each API
 * adapter is built on the DB adapter of its own kind, and the history adapter is built on both
 * last-connection adapters. getInstance returns null until initialize has run, and calling
 * initialize again replaces the instance with one on a new DatabaseHelper.
 */
package services;

import android.content.Context;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ConnectionsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.ProxyApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

/** The app's services: the adapters of its one database. The Application makes it once, after the settings. */
public class AppServices {

    /**
     * Set only by initialize and read only by getInstance; it is null until the first initialize.
     */
    private static AppServices instance;

    /**
     * Every field is final and set once in the constructor, so an instance never swaps an adapter;
     * a different set comes only with a new instance.
     */
    private final HostsDBAdapter hostsDbAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final GroupApiAdapter groupsApiAdapter;
    private final TagDBAdapter tagsDbAdapter;
    private final TagHostDBAdapter tagHostDBAdapter;
    private final IdentityDBAdapter identitiesDbAdapter;
    private final SshKeyDBAdapter sshKeysDbAdapter;
    private final SshKeyApiAdapter sshKeysApiAdapter;
    private final SshCertificateDBAdapter sshCertificatesDbAdapter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigsDbAdapter;
    /**
     * The four config identity adapters share one class and are told apart by table name and the
     * model constructor each one gets. The SSH and Telnet plain pair both use
     * ConfigIdentityDBModel.
     */
    private final ConfigIdentityDBAdapter<ConfigIdentityDBModel> sshConfigIdentitiesDbAdapter;
    private final ConfigIdentityDBAdapter<ConfigIdentityDBModel> telnetConfigIdentitiesDbAdapter;
    private final ConfigIdentityDBAdapter<SharedSshConfigIdentityDBModel> sharedSshConfigIdentitiesDbAdapter;
    private final ConfigIdentityDBAdapter<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentitiesDbAdapter;
    private final ProxyDBAdapter proxiesDbAdapter;
    private final PFRulesDBAdapter rulesDbAdapter;
    private final KnownHostsDBAdapter knownHostsDbAdapter;
    private final SnippetDBAdapter snippetsDbAdapter;
    private final SnippetApiAdapter snippetsApiAdapter;
    private final SnippetPackageDBAdapter packagesDbAdapter;
    private final SnippetHostDBAdapter snippetHostsDbAdapter;
    private final ChainHostsDBAdapter chainHostsDbAdapter;
    private final MultiKeyDBAdapter multiKeysDbAdapter;
    private final LastConnectionDBAdapter lastConnectionDbAdapter;
    private final LastConnectionCacheDBAdapter lastConnectionCacheDbAdapter;
    /**
     * The history adapter, built from the database and both last-connection adapters below it in
     * the constructor.
     */
    private final ConnectionsDBAdapter historyDbAdapter;
    private final HostApiAdapter hostsApiAdapter;
    private final SshConfigApiAdapter sshConfigApiAdapter;
    private final TelnetConfigApiAdapter telnetConfigApiAdapter;
    private final IdentityApiAdapter identityApiAdapter;
    /**
     * Each ConfigIdentityApiAdapter keeps the model type of its DB adapter. The SSH and Telnet
     * plain API adapters therefore share a type and differ only in the adapter they are built on.
     */
    private final ConfigIdentityApiAdapter<ConfigIdentityDBModel> sshConfigIdentityApiAdapter;
    private final ConfigIdentityApiAdapter<SharedSshConfigIdentityDBModel> sharedSshConfigIdentityApiAdapter;
    private final ConfigIdentityApiAdapter<ConfigIdentityDBModel> telnetConfigIdentityApiAdapter;
    private final ConfigIdentityApiAdapter<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentityApiAdapter;
    private final ProxyApiAdapter proxyApiAdapter;
    /**
     * Built from the Context alone; it is the only member not built on the DatabaseHelper.
     */
    private final SyncServiceHelper syncServiceHelper;

    /**
     * Order matters here: every wrapper is built after the adapter it takes. javac rejects reading
     * a blank final field before it is assigned, so moving a wrapper above its DB adapter stops
     * the build.
     */
    private AppServices(Context context, DatabaseHelper db) {
        hostsDbAdapter = new HostsDBAdapter(db);
        groupDBAdapter = new GroupDBAdapter(db);
        // Takes the groupDBAdapter assigned just above, so this API adapter and getGroupDBAdapter
        // share one instance.
        groupsApiAdapter = new GroupApiAdapter(groupDBAdapter);
        tagsDbAdapter = new TagDBAdapter(db);
        tagHostDBAdapter = new TagHostDBAdapter(db);
        identitiesDbAdapter = new IdentityDBAdapter(db);
        sshKeysDbAdapter = new SshKeyDBAdapter(db);
        sshKeysApiAdapter = new SshKeyApiAdapter(sshKeysDbAdapter);
        sshCertificatesDbAdapter = new SshCertificateDBAdapter(db);
        sshConfigDBAdapter = new SshConfigDBAdapter(db);
        telnetConfigsDbAdapter = new TelnetConfigDBAdapter(db);
        // The table name and model constructor set which table this adapter is tied to and what it
        // builds. For example, this one pairs ssh_config_identities with ConfigIdentityDBModel,
        // and the next pairs the Telnet table with the same model.
        sshConfigIdentitiesDbAdapter = new ConfigIdentityDBAdapter<>(db, "ssh_config_identities", ConfigIdentityDBModel::new);
        telnetConfigIdentitiesDbAdapter = new ConfigIdentityDBAdapter<>(db, "telnet_config_identities", ConfigIdentityDBModel::new);
        sharedSshConfigIdentitiesDbAdapter =
                new ConfigIdentityDBAdapter<>(db, "shared_ssh_config_identities", SharedSshConfigIdentityDBModel::new);
        sharedTelnetConfigIdentitiesDbAdapter =
                new ConfigIdentityDBAdapter<>(db, "shared_telnet_config_identities", SharedTelnetConfigIdentityDBModel::new);
        proxiesDbAdapter = new ProxyDBAdapter(db);
        rulesDbAdapter = new PFRulesDBAdapter(db);
        knownHostsDbAdapter = new KnownHostsDBAdapter(db);
        snippetsDbAdapter = new SnippetDBAdapter(db);
        snippetsApiAdapter = new SnippetApiAdapter(snippetsDbAdapter);
        packagesDbAdapter = new SnippetPackageDBAdapter(db);
        snippetHostsDbAdapter = new SnippetHostDBAdapter(db);
        chainHostsDbAdapter = new ChainHostsDBAdapter(db);
        multiKeysDbAdapter = new MultiKeyDBAdapter(db);
        lastConnectionDbAdapter = new LastConnectionDBAdapter(db);
        lastConnectionCacheDbAdapter = new LastConnectionCacheDBAdapter(db);
        // Needs lastConnectionDbAdapter and lastConnectionCacheDbAdapter to be assigned first; it
        // gets the same instances that their getters return.
        historyDbAdapter = new ConnectionsDBAdapter(db, lastConnectionDbAdapter, lastConnectionCacheDbAdapter);
        hostsApiAdapter = new HostApiAdapter(hostsDbAdapter);
        sshConfigApiAdapter = new SshConfigApiAdapter(sshConfigDBAdapter);
        telnetConfigApiAdapter = new TelnetConfigApiAdapter(telnetConfigsDbAdapter);
        identityApiAdapter = new IdentityApiAdapter(identitiesDbAdapter);
        // Each config identity API adapter is built on the DB adapter of the matching table,
        // pairing SSH with SSH and shared with shared.
        sshConfigIdentityApiAdapter = new ConfigIdentityApiAdapter<>(sshConfigIdentitiesDbAdapter);
        sharedSshConfigIdentityApiAdapter = new ConfigIdentityApiAdapter<>(sharedSshConfigIdentitiesDbAdapter);
        telnetConfigIdentityApiAdapter = new ConfigIdentityApiAdapter<>(telnetConfigIdentitiesDbAdapter);
        sharedTelnetConfigIdentityApiAdapter = new ConfigIdentityApiAdapter<>(sharedTelnetConfigIdentitiesDbAdapter);
        proxyApiAdapter = new ProxyApiAdapter(proxiesDbAdapter);
        // Gets the Context that was passed to initialize.
        syncServiceHelper = new SyncServiceHelper(context);
    }

    public static void initialize(Context context) {
        // Builds a new DatabaseHelper on every call, so after a second call, callers that took
        // adapters earlier still hold adapters on the old helper.
        instance = new AppServices(context, new DatabaseHelper(context));
    }

    public static AppServices getInstance() {
        // Returns null until initialize has run.
        return instance;
    }

    public HostsDBAdapter getHostsDbAdapter() {
        return hostsDbAdapter;
    }

    public GroupDBAdapter getGroupDBAdapter() {
        return groupDBAdapter;
    }

    public GroupApiAdapter getGroupsApiAdapter() {
        // Built on the very GroupDBAdapter that getGroupDBAdapter returns.
        return groupsApiAdapter;
    }

    public TagDBAdapter getTagsDbAdapter() {
        return tagsDbAdapter;
    }

    public TagHostDBAdapter getTagHostDBAdapter() {
        return tagHostDBAdapter;
    }

    public IdentityDBAdapter getIdentitiesDbAdapter() {
        return identitiesDbAdapter;
    }

    public SshKeyDBAdapter getSshKeysDbAdapter() {
        return sshKeysDbAdapter;
    }

    public SshKeyApiAdapter getSshKeysApiAdapter() {
        // Built on the very instance that getSshKeysDbAdapter returns.
        return sshKeysApiAdapter;
    }

    public SshCertificateDBAdapter getSshCertificatesDbAdapter() {
        return sshCertificatesDbAdapter;
    }

    public SshConfigDBAdapter getSshConfigDBAdapter() {
        return sshConfigDBAdapter;
    }

    public TelnetConfigDBAdapter getTelnetConfigsDbAdapter() {
        return telnetConfigsDbAdapter;
    }

    public ConfigIdentityDBAdapter<ConfigIdentityDBModel> getSshConfigIdentitiesDbAdapter() {
        // Has the same type as getTelnetConfigIdentitiesDbAdapter, and the two differ only in
        // their table. The getter chosen, not the type, picks SSH or Telnet.
        return sshConfigIdentitiesDbAdapter;
    }

    public ConfigIdentityDBAdapter<ConfigIdentityDBModel> getTelnetConfigIdentitiesDbAdapter() {
        return telnetConfigIdentitiesDbAdapter;
    }

    public ConfigIdentityDBAdapter<SharedSshConfigIdentityDBModel> getSharedSshConfigIdentitiesDbAdapter() {
        // Typed by the shared SSH model, so Java's generics won't accept it where an adapter of
        // plain ConfigIdentityDBModel is expected.
        return sharedSshConfigIdentitiesDbAdapter;
    }

    public ConfigIdentityDBAdapter<SharedTelnetConfigIdentityDBModel> getSharedTelnetConfigIdentitiesDbAdapter() {
        return sharedTelnetConfigIdentitiesDbAdapter;
    }

    public ProxyDBAdapter getProxiesDbAdapter() {
        return proxiesDbAdapter;
    }

    public PFRulesDBAdapter getRulesDbAdapter() {
        return rulesDbAdapter;
    }

    public KnownHostsDBAdapter getKnownHostsDbAdapter() {
        return knownHostsDbAdapter;
    }

    public SnippetDBAdapter getSnippetsDbAdapter() {
        return snippetsDbAdapter;
    }

    public SnippetApiAdapter getSnippetsApiAdapter() {
        // Built on the very instance that getSnippetsDbAdapter returns.
        return snippetsApiAdapter;
    }

    public SnippetPackageDBAdapter getPackagesDbAdapter() {
        return packagesDbAdapter;
    }

    public SnippetHostDBAdapter getSnippetHostsDbAdapter() {
        return snippetHostsDbAdapter;
    }

    public ChainHostsDBAdapter getChainHostsDbAdapter() {
        return chainHostsDbAdapter;
    }

    public MultiKeyDBAdapter getMultiKeysDbAdapter() {
        return multiKeysDbAdapter;
    }

    public LastConnectionDBAdapter getLastConnectionDbAdapter() {
        return lastConnectionDbAdapter;
    }

    public LastConnectionCacheDBAdapter getLastConnectionCacheDbAdapter() {
        return lastConnectionCacheDbAdapter;
    }

    /** The history as it is shown: the connections made here and those loaded from the server. */
    public ConnectionsDBAdapter getHistoryDbAdapter() {
        return historyDbAdapter;
    }

    public SyncServiceHelper getSyncServiceHelper() {
        // Not tied to the DatabaseHelper, unlike every other getter here.
        return syncServiceHelper;
    }

    public HostApiAdapter getHostsApiAdapter() {
        // Built on the very instance that getHostsDbAdapter returns.
        return hostsApiAdapter;
    }

    public SshConfigApiAdapter getSshConfigApiAdapter() {
        return sshConfigApiAdapter;
    }

    public TelnetConfigApiAdapter getTelnetConfigApiAdapter() {
        // Built on the very instance that getTelnetConfigsDbAdapter returns.
        return telnetConfigApiAdapter;
    }

    public IdentityApiAdapter getIdentityApiAdapter() {
        // Built on the very instance that getIdentitiesDbAdapter returns.
        return identityApiAdapter;
    }

    public ConfigIdentityApiAdapter<ConfigIdentityDBModel> getSshConfigIdentityApiAdapter() {
        // Has the same type as getTelnetConfigIdentityApiAdapter; each is built on the DB adapter
        // of its own table.
        return sshConfigIdentityApiAdapter;
    }

    public ConfigIdentityApiAdapter<SharedSshConfigIdentityDBModel> getSharedSshConfigIdentityApiAdapter() {
        return sharedSshConfigIdentityApiAdapter;
    }

    public ConfigIdentityApiAdapter<ConfigIdentityDBModel> getTelnetConfigIdentityApiAdapter() {
        return telnetConfigIdentityApiAdapter;
    }

    public ConfigIdentityApiAdapter<SharedTelnetConfigIdentityDBModel> getSharedTelnetConfigIdentityApiAdapter() {
        return sharedTelnetConfigIdentityApiAdapter;
    }

    public ProxyApiAdapter getProxyApiAdapter() {
        // Built on the very instance that getProxiesDbAdapter returns.
        return proxyApiAdapter;
    }
}
