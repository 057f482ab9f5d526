/*
 * Processes the server's reply to a bulk sync request and folds the returned records into the
 * local database. handleBulkResponse branches on the HTTP code. A success body goes to
 * handleBulkBody, which saves the server's sync time, runs mergeFromBulk and then two post-merge
 * passes over sharing mode and snippet scripts. A 400 body is decoded into an error model for the
 * caller's Bundle, and handleErrorBody serves as a fallback that can still record the server time.
 * mergeFromBulk runs one merge service per record type in a fixed order, so types merged later can
 * reach earlier ones through the DB adapters they are handed. The only state kept across calls is
 * the injected key-value repository, which both the success path and the error fallback write the
 * last sync time into.
 */
package com.server.auditor.ssh.client.synchronization;

import android.os.Bundle;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesWorkaround;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequestWithNow;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.ReorderGroupUtil;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import com.server.auditor.ssh.client.synchronization.merge.BulkDataMergeService;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeChainHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeGroups;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeKnownHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeMultiKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergePackages;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeProxies;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeRule;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSharedSshConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSharedTelnetConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippetHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippets;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshCertificates;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigs;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTagHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTags;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigs;

import di.AppComponent;
import services.AppServices;
import core.InsensitiveKeyValueRepository;

import logging.ErrorLogger;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.snippets.menu.KeyMergeFilter;

import analytics.Analytics;
import analytics.AnalyticsScreen;

import crypto.Encryptor;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Apart from the injected repository nothing is kept between calls: every call creates its own
 * SimpleDateFormat and a fresh set of merge services, so no formatter is shared between calls.
 */
class BulkResponseHandler {

    /**
     * Receives the normalized server sync time under the key "Last Synced Time for bulk". Both
     * handleBulkBody and handleErrorBody write to that key.
     */
    private final InsensitiveKeyValueRepository mSharedPreferences;

    BulkResponseHandler(InsensitiveKeyValueRepository sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * Always returns the HTTP code unchanged, whether or not anything was processed. When bulk
     * sync is disabled in AppSettings it returns at once, so no merge, time update or analytics
     * happens. mEncryptor and the map of per-resource encryptors are only passed through to the
     * merge services. result is written to only when a 400 body decodes.
     */
    int handleBulkResponse(String intent, Response<BulkModelFullData> response, Bundle result, Encryptor mEncryptor, HashMap<Long, Encryptor> recoursesIdentitiesEncryptors) {
        int code = response.code();
        ResponseBody errorBody = response.errorBody();
        if (!AppSettings.getInstance().isBulkSyncEnabled()) {
            return code;
        }

        // Server times arrive with a 'T' between date and time, and callers swap it for a space so
        // the text matches this pattern. The same instance then re-formats the parsed Date for
        // storage, and parse and format share its time zone, so the stored text keeps the parsed
        // fields.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Both 200 and 201 count as success and go through the full merge.
        if (code == 200 || code == 201) {
            handleBulkBody(intent, response, dateFormat, mEncryptor, recoursesIdentitiesEncryptors);
        } else if (code == 400 && response.errorBody() != null) {
            // Any exception other than IllegalArgumentException, from the decode or from the
            // analytics calls, lands in the outer catch, which falls back to handleErrorBody.
            try {
                BulkBadRequest bulkBadRequest = null;
                try {
                    // A body that fails to decode leaves bulkBadRequest null. It is counted as a
                    // backend failure and nothing is put into the bundle. Read through a peek, so
                    // the fallback below can still read the body.
                    bulkBadRequest = AppComponent.INSTANCE.getJson().decodeFromString(BulkBadRequest.Companion.getSerializer(), errorBody.source().peek().readUtf8());
                } catch (IllegalArgumentException e) {
                    sendSyncFailedEventCauseBackendUnavailable(code);
                    ErrorLogger.INSTANCE.logException(e);
                }
                if (bulkBadRequest != null) {
                    String errorMessage = bulkBadRequest.getErrorMessage();
                    // Only this exact permission text is logged with the server's own message as
                    // the reason. Every other message, including a null one, is logged as backend
                    // unavailable, and the model goes into the bundle in both cases.
                    if (errorMessage != null && errorMessage.contains("User does not have permission to create shared data.")) {
                        Analytics.getInstance().logSyncFailure(code, errorMessage);
                    } else {
                        sendSyncFailedEventCauseBackendUnavailable(code);
                    }
                    // Callers read the decoded error from the bundle under this key.
                    result.putParcelable("bad_request_error_model", bulkBadRequest);
                }
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e);
                try {
                    // The fallback reads the body again, this time as the shape that carries the
                    // server's current time, so the last sync time can still be updated after the
                    // first decode failed.
                    handleErrorBody(response, dateFormat);
                } catch (IOException | ParseException ex) {
                    ErrorLogger.INSTANCE.logException(ex);
                }
            }
        } else if ("action_full_sync".equals(intent)) {
            sendSyncFailedEventCauseBackendUnavailable(code);
        }
        return code;
    }

    /**
     * Records a sync failure with the HTTP code and the generic backend-unavailable reason. It is
     * used both for undecodable 400 bodies and for unrecognised 400 messages.
     */
    private void sendSyncFailedEventCauseBackendUnavailable(int code) {
        Analytics.getInstance().logSyncFailure(
                code,
                AnalyticsScreen.SyncFailureReason.BACKEND_API_ISNT_AVAILABLE_MINUS_CANT_FETCH_USER_INFO_FOR_SYNC.toString());
    }

    /**
     * Records a serialization-error failure; only the fallback decode in handleErrorBody uses it.
     */
    private void sendSyncFailedEventSerializationError(int code) {
        Analytics.getInstance().logSyncFailure(
                code,
                AnalyticsScreen.SyncFailureReason.SERIALIZATION_ERROR.toString()
        );
    }

    /**
     * Does nothing on a null body. A lastSync that fails to parse is logged and the merge still
     * runs, so records are stored even when the saved sync time is not updated. The two post-merge
     * passes run only after mergeFromBulk returns, so they see what it wrote.
     */
    private void handleBulkBody(String intent, Response<BulkModelFullData> response,
                                SimpleDateFormat dateFormat,
                                Encryptor mEncryptor,
                                HashMap<Long, Encryptor> recoursesIdentitiesEncryptors) {
        BulkModelFullData bulkModelFullData = response.body();
        if (bulkModelFullData != null) {
            Date date;
            try {
                String lastSyncedDate = bulkModelFullData.getLastSync();
                // Example: text shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
                // DateFormat.parse(String) need not consume the whole string, so trailing text
                // such as fractional seconds is left unread rather than rejected.
                lastSyncedDate = lastSyncedDate.replace('T', ' ');
                date = dateFormat.parse(lastSyncedDate);
                if (date != null) {
                    Timber.d("Sync Now: %s", bulkModelFullData.getLastSync());
                    // The value is stored re-formatted, so the saved text matches the pattern even
                    // when the server sent trailing characters.
                    mSharedPreferences.edit().putString("Last Synced Time for bulk", dateFormat.format(date)).apply();
                }
            } catch (ParseException e) {
                ErrorLogger.INSTANCE.logException(e);
            }

            mergeFromBulk(intent, bulkModelFullData,
                    mEncryptor,
                    recoursesIdentitiesEncryptors
            );

            migrateSharingModeToCredentialsMode();
            applySnippetsVariablesOddScriptStructureWorkaround();
        }
    }

    /**
     * Reads the error body in full with string(), which works because the first decode only peeked
     * at it. A decode failure is reported as a serialization error and ends the method without
     * touching the saved time. IOException and ParseException are thrown back to
     * handleBulkResponse, which logs them.
     */
    private void handleErrorBody(Response<BulkModelFullData> response, SimpleDateFormat dateFormat) throws IOException, ParseException {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return;
        }
        BulkBadRequestWithNow bulkModelErrorResponse = null;
        try {
            bulkModelErrorResponse =
                    AppComponent.INSTANCE.getJson().decodeFromString(
                            BulkBadRequestWithNow.Companion.getSerializer(),
                            errorBody.string()
                    );
        } catch (IllegalArgumentException e) {
            sendSyncFailedEventSerializationError(response.code());
            ErrorLogger.INSTANCE.logException(e);
        }
        if (bulkModelErrorResponse == null) {
            return;
        }

        Date date;
        // Same normalization as the success path: the 'T' becomes a space, the text is parsed, and
        // the result is stored under the same key that a successful sync uses.
        String lastSyncedDate = bulkModelErrorResponse.getNow();
        lastSyncedDate = lastSyncedDate.replace('T', ' ');
        date = dateFormat.parse(lastSyncedDate);
        if (date != null) {
            Timber.d("Sync Now: %s", bulkModelErrorResponse.getNow());
            mSharedPreferences.edit().putString("Last Synced Time for bulk", dateFormat.format(date)).apply();
        }
    }

    /**
     * Merge order matters because each service is handed DB adapters of types merged before it.
     * Keys, certificates and identities go first, then packages, snippets, proxies, configs,
     * groups and hosts, and finally link tables and multi keys. Every service gets the same delete
     * set and merge type. An exception from any merge service propagates out of this method
     * uncaught.
     */
    private void mergeFromBulk(String intent,
                               BulkModelFullData bulkModelFullData,
                               Encryptor encryptor,
                               HashMap<Long, Encryptor> recoursesIdentitiesEncryptors
    ) {
        List<SshKeyFullData> sshKeyFullDataList;
        List<SshCertificateFullData> sshCertificateFullDataList;
        List<IdentityFullData> identityFullDataList;
        List<SshConfigFullData> sshConfigFullDataList;
        List<TelnetConfigFullData> telnetConfigFullDataList;
        List<ProxyFullData> proxyFullDataList;
        List<GroupFullData> groupFullDataList;
        List<HostFullData> hostFullDataList;
        List<RuleFullData> ruleFullDataList;
        List<TagFullData> tagFullDataList;
        List<TagHostFullData> tagHostFullDataList;
        List<SnippetFullData> snippetFullDataList;
        List<PackageFullData> packageFullDataList;
        List<SnippetHostFullData> snippetHostFullDataList;
        List<KnownHostFullData> knownHostFullDataList;
        List<ChainHostFullData> chainHostFullDataList;
        List<SshConfigIdentityFullData> sshConfigIdentityFullDataList;
        List<SharedSshConfigIdentityFullData> sharedSshConfigIdentityFullDataList;
        List<TelnetConfigIdentityFullData> telnetConfigIdentityFullDataList;
        List<SharedTelnetConfigIdentityFullData> sharedTelnetConfigIdentityFullDataList;
        List<MultiKeyFullData> multiKeyFullDataList;

        sshKeyFullDataList = bulkModelFullData.getSshKeys();
        sshCertificateFullDataList = bulkModelFullData.getCertificateSet();
        identityFullDataList = bulkModelFullData.getSshIdentities();
        sshConfigFullDataList = bulkModelFullData.getSshConfigs();
        telnetConfigFullDataList = bulkModelFullData.getTelnetConfigs();
        proxyFullDataList = bulkModelFullData.getProxies();
        groupFullDataList = bulkModelFullData.getGroups();
        hostFullDataList = bulkModelFullData.getHosts();
        ruleFullDataList = bulkModelFullData.getPfRules();
        tagFullDataList = bulkModelFullData.getTags();
        knownHostFullDataList = bulkModelFullData.getKnownHosts();
        tagHostFullDataList = bulkModelFullData.getTagHosts();
        packageFullDataList = bulkModelFullData.getPackages();
        snippetHostFullDataList = bulkModelFullData.getSnippetHosts();
        chainHostFullDataList = bulkModelFullData.getChainHosts();
        snippetFullDataList = bulkModelFullData.getSnippets();
        sshConfigIdentityFullDataList = bulkModelFullData.getSshConfigIdentitySet();
        sharedSshConfigIdentityFullDataList =
                bulkModelFullData.getSharedSshConfigIdentitySet();
        telnetConfigIdentityFullDataList = bulkModelFullData.getTelnetConfigIdentitySet();
        sharedTelnetConfigIdentityFullDataList = bulkModelFullData.getSharedTelnetConfigIdentitySet();
        multiKeyFullDataList = bulkModelFullData.getMultiKeySet();

        // One delete set covers all types, and each merge service is handed the whole set.
        DeleteSet bendDeleteSet = bulkModelFullData.getDeleteSet();

        // intent is dereferenced here, so this path needs a non-null intent. Only
        // "action_get_first_bulk" selects FirstMerge; every other value gives DefaultMerge.
        boolean isFirstBulk = intent.equals("action_get_first_bulk");
        SyncIntentService.MergeType mergeType = isFirstBulk
                ? SyncIntentService.MergeType.FirstMerge
                : SyncIntentService.MergeType.DefaultMerge;

        // Decides whether keys, certificates and identities are merged unfiltered, and whether the
        // SSH and telnet config identity links are merged at all.
        boolean isIdentityHierarchyEnabled = SyncServiceHelper.isIdentitySynced();

        if (isIdentityHierarchyEnabled) {
            // Keys merge before certificates and identities, which are handed the SSH keys DB
            // adapter.
            new BulkMergeSshKeys(
                    encryptor,
                    recoursesIdentitiesEncryptors,
                    AppServices.getInstance().getSshKeysDbAdapter(),
                    AppServices.getInstance().getSshKeysApiAdapter(),
                    AppServices.getInstance().getSshCertificatesDbAdapter(),
                    AppComponent.INSTANCE.getJson()
            ).merge(sshKeyFullDataList, bendDeleteSet, mergeType);

            new BulkMergeSshCertificates(
                    encryptor,
                    recoursesIdentitiesEncryptors,
                    AppServices.getInstance().getSshCertificatesDbAdapter(),
                    AppServices.getInstance().getSshKeysDbAdapter(),
                    AppComponent.INSTANCE.getJson()
            ).merge(sshCertificateFullDataList, bendDeleteSet, mergeType);

            new BulkMergeIdentities(
                    encryptor,
                    recoursesIdentitiesEncryptors,
                    AppServices.getInstance().getSshKeysDbAdapter(),
                    AppServices.getInstance().getIdentitiesDbAdapter(),
                    AppComponent.INSTANCE.getJson()
            ).merge(identityFullDataList, bendDeleteSet, mergeType);
        } else {
            // Without identity hierarchy, only shared items and the private items that received
            // data refers to are merged. The services are built first, the lists are filtered, and
            // then everything is merged in the same key, certificate, identity order.
            BulkDataMergeService<SshCertificateFullData> mBulkMergeSshCertificates =
                    new BulkMergeSshCertificates(
                            encryptor,
                            recoursesIdentitiesEncryptors,
                            AppServices.getInstance().getSshCertificatesDbAdapter(),
                            AppServices.getInstance().getSshKeysDbAdapter(),
                            AppComponent.INSTANCE.getJson()
                    );

            // Only certificates flagged shared are kept; unshared ones are not merged at all.
            List<SshCertificateFullData> certificatesFullDataToMerge = new ArrayList<>();
            for (SshCertificateFullData item : sshCertificateFullDataList) {
                if (item.getShared()) {
                    certificatesFullDataToMerge.add(item);
                }
            }

            BulkDataMergeService<SshKeyFullData> mBulkMergeSshKeys =
                    new BulkMergeSshKeys(
                            encryptor,
                            recoursesIdentitiesEncryptors,
                            AppServices.getInstance().getSshKeysDbAdapter(),
                            AppServices.getInstance().getSshKeysApiAdapter(),
                            AppServices.getInstance().getSshCertificatesDbAdapter(),
                            AppComponent.INSTANCE.getJson()
                    );

            List<SshKeyFullData> keysFullDataToMerge = new ArrayList<>();
            Boolean shared;
            // A key is kept if it is shared, or if KeyMergeFilter accepts it given the received
            // proxies and identities. A null shared flag counts as not shared.
            for (SshKeyFullData item : sshKeyFullDataList) {
                shared = item.getShared();
                if (shared != null && shared) {
                    keysFullDataToMerge.add(item);
                } else {
                    if (KeyMergeFilter.INSTANCE.shouldMerge(
                            item,
                            proxyFullDataList,
                            identityFullDataList
                    )) {
                        keysFullDataToMerge.add(item);
                    }
                }
            }

            BulkDataMergeService<IdentityFullData> mBulkMergeIdentities =
                    new BulkMergeIdentities(
                            encryptor,
                            recoursesIdentitiesEncryptors,
                            AppServices.getInstance().getSshKeysDbAdapter(),
                            AppServices.getInstance().getIdentitiesDbAdapter(),
                            AppComponent.INSTANCE.getJson()
                    );

            List<IdentityFullData> identityFullDataToMerge = new ArrayList<>();
            // An identity with a null shared flag is skipped. A shared one is kept. An unshared
            // one is kept only if it has a local id and is tied to a deleted shared config link or
            // to a received proxy. Example: an identity with local id 7 is kept when the delete
            // set lists a shared SSH config identity whose local row has identity id 7.
            for (IdentityFullData item : identityFullDataList) {
                shared = item.getShared();
                if (shared == null) {
                    continue;
                }
                if (shared) {
                    identityFullDataToMerge.add(item);
                } else {
                    Long identityId = item.getLocalId();
                    // Without a local id, neither the deleted-link checks nor the proxy check run
                    // for this identity.
                    if (identityId == null) {
                        continue;
                    }
                    checkDeletedSharedSshConfigsToAddIdentityToSync(
                            bendDeleteSet.getSharedSshConfigIdentities(),
                            identityFullDataToMerge,
                            item,
                            identityId
                    );
                    checkDeletedSharedTelnetConfigsToAddIdentityToSync(bendDeleteSet.getSharedTelnetConfigIdentities(),
                            identityFullDataToMerge,
                            item,
                            identityId
                    );
                    checkProxiesToAddIdentityToSync(proxyFullDataList, identityFullDataToMerge, item);
                }
            }

            // Adds every received key that a kept identity points to by remote id, including keys
            // the filter above rejected. The contains check stops a key from being added twice.
            for (IdentityFullData item : identityFullDataToMerge) {
                for (SshKeyFullData key : sshKeyFullDataList) {
                    if (item.getSshKeyId() != null && key.getId() == item.getSshKeyId().getId() && !keysFullDataToMerge.contains(key)) {
                        keysFullDataToMerge.add(key);
                    }
                }
            }

            // Keys merge first so that certificates and identities can find them through the SSH
            // keys adapter.
            mBulkMergeSshKeys.merge(keysFullDataToMerge, bendDeleteSet, mergeType);
            mBulkMergeSshCertificates.merge(certificatesFullDataToMerge, bendDeleteSet, mergeType);
            mBulkMergeIdentities.merge(identityFullDataToMerge, bendDeleteSet, mergeType);
        }

        // Packages are merged only when the server sent the list. A null list skips them, while
        // the other lists are passed on as received.
        if (packageFullDataList != null) {
            BulkDataMergeService<PackageFullData> mBulkMergePackages =
                    new BulkMergePackages(
                            encryptor,
                            recoursesIdentitiesEncryptors,
                            AppServices.getInstance().getPackagesDbAdapter(),
                            AppComponent.INSTANCE.getJson()
                    );
            mBulkMergePackages.merge(packageFullDataList, bendDeleteSet, mergeType);
        }

        // Handed the packages adapter, so it runs after packages.
        BulkDataMergeService<SnippetFullData> mBulkMergeSnippets =
                new BulkMergeSnippets(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getSnippetsDbAdapter(),
                        AppServices.getInstance().getPackagesDbAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeSnippets.merge(snippetFullDataList, bendDeleteSet, mergeType);

        // Handed the identities adapter, so it follows the identity merge.
        BulkDataMergeService<ProxyFullData> mBulkMergeProxies =
                new BulkMergeProxies(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getProxiesDbAdapter(),
                        AppServices.getInstance().getIdentitiesDbAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeProxies.merge(proxyFullDataList, bendDeleteSet, mergeType);

        // Handed the proxies and snippets adapters, so it follows both merges.
        BulkDataMergeService<SshConfigFullData> mBulkMergeSshConfigs =
                new BulkMergeSshConfigs(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getProxiesDbAdapter(),
                        AppServices.getInstance().getSnippetsDbAdapter(),
                        AppServices.getInstance().getSshConfigDBAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeSshConfigs.merge(sshConfigFullDataList, bendDeleteSet, mergeType);

        BulkDataMergeService<TelnetConfigFullData> mBulkMergeTelnetConfigs =
                new BulkMergeTelnetConfigs(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getTelnetConfigsDbAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeTelnetConfigs.merge(telnetConfigFullDataList, bendDeleteSet, mergeType);

        // Runs after SSH and telnet configs, whose DB adapters it is given.
        BulkDataMergeService<GroupFullData> mBulkMergeGroups =
                new BulkMergeGroups(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getSshConfigDBAdapter(),
                        AppServices.getInstance().getTelnetConfigsDbAdapter(),
                        AppServices.getInstance().getGroupDBAdapter(),
                        AppComponent.INSTANCE.getJson(),
                        AppComponent.INSTANCE.getWasDataSharedRepository()
                );

        // The group list is reordered before the merge. The returned value is not used, so merge
        // receives groupFullDataList as the util left it.
        ReorderGroupUtil<GroupFullData> util = new ReorderGroupUtil<>();
        util.reorderGroupList(groupFullDataList);

        mBulkMergeGroups.merge(groupFullDataList, bendDeleteSet, mergeType);

        // Runs after SSH configs, telnet configs and groups, whose DB adapters it is given.
        BulkDataMergeService<HostFullData> mBulkMergeHosts =
                new BulkMergeHosts(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getHostsDbAdapter(),
                        AppServices.getInstance().getSshConfigDBAdapter(),
                        AppServices.getInstance().getTelnetConfigsDbAdapter(),
                        AppServices.getInstance().getGroupDBAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeHosts.merge(hostFullDataList, bendDeleteSet, mergeType);

        // Handed the hosts adapter, so it runs after hosts.
        BulkDataMergeService<RuleFullData> mBulkMergeRule =
                new BulkMergeRule(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getHostsDbAdapter(),
                        AppServices.getInstance().getRulesDbAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeRule.merge(ruleFullDataList, bendDeleteSet, mergeType);

        BulkDataMergeService<TagFullData> mBulkMergeTags =
                new BulkMergeTags(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getTagsDbAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeTags.merge(tagFullDataList, bendDeleteSet, mergeType);

        BulkDataMergeService<TagHostFullData> mBulkMergeTagHosts =
                new BulkMergeTagHosts(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getTagHostDBAdapter()
                );

        mBulkMergeTagHosts.merge(tagHostFullDataList, bendDeleteSet, mergeType);

        BulkDataMergeService<SnippetHostFullData> mBulkMergeSnippetHosts =
                new BulkMergeSnippetHosts(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getSnippetHostsDbAdapter()
                );

        mBulkMergeSnippetHosts.merge(snippetHostFullDataList, bendDeleteSet, mergeType);

        // Runs after SSH configs and hosts, whose DB adapters it is given.
        BulkDataMergeService<ChainHostFullData> mBulkMergeChainHosts =
                new BulkMergeChainHosts(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getChainHostsDbAdapter(),
                        AppServices.getInstance().getSshConfigDBAdapter(),
                        AppServices.getInstance().getHostsDbAdapter()
                );

        mBulkMergeChainHosts.merge(chainHostFullDataList, bendDeleteSet, mergeType);

        BulkDataMergeService<KnownHostFullData> mBulkMergeKnownHosts =
                new BulkMergeKnownHosts(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getKnownHostsDbAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeKnownHosts.merge(knownHostFullDataList, bendDeleteSet, mergeType);

        // Config identity link tables are merged only with identity hierarchy; without it these
        // two lists are never merged.
        if (isIdentityHierarchyEnabled) {
            // Handed the SSH config and identities adapters, so it runs after both of those
            // merges.
            BulkDataMergeService<SshConfigIdentityFullData> mBulkMergeSshConfigIdentities =
                    new BulkMergeSshConfigIdentities(
                            encryptor,
                            recoursesIdentitiesEncryptors,
                            AppServices.getInstance().getSshConfigIdentitiesDbAdapter(),
                            AppServices.getInstance().getSshConfigDBAdapter(),
                            AppServices.getInstance().getIdentitiesDbAdapter()
                    );

            mBulkMergeSshConfigIdentities.merge(
                    sshConfigIdentityFullDataList,
                    bendDeleteSet,
                    mergeType
            );

            // Handed the telnet config and identities adapters, so it runs after both of those
            // merges.
            BulkDataMergeService<TelnetConfigIdentityFullData> mBulkMergeTelnetConfigIdentities =
                    new BulkMergeTelnetConfigIdentities(
                            encryptor,
                            recoursesIdentitiesEncryptors,
                            AppServices.getInstance().getTelnetConfigIdentitiesDbAdapter(),
                            AppServices.getInstance().getTelnetConfigsDbAdapter(),
                            AppServices.getInstance().getIdentitiesDbAdapter()
                    );

            mBulkMergeTelnetConfigIdentities.merge(
                    telnetConfigIdentityFullDataList,
                    bendDeleteSet,
                    mergeType
            );
        }

        // Runs after SSH configs and identities, whose DB adapters it is given.
        BulkDataMergeService<SharedSshConfigIdentityFullData> mBulkMergeSharedSshConfigIdentities =
                new BulkMergeSharedSshConfigIdentities(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getSharedSshConfigIdentitiesDbAdapter(),
                        AppServices.getInstance().getSshConfigDBAdapter(),
                        AppServices.getInstance().getIdentitiesDbAdapter()
                );

        mBulkMergeSharedSshConfigIdentities.merge(
                sharedSshConfigIdentityFullDataList,
                bendDeleteSet,
                mergeType
        );

        // Runs after telnet configs and identities, whose DB adapters it is given. Unlike the two
        // link merges above, it runs whether or not identity hierarchy is enabled.
        BulkDataMergeService<SharedTelnetConfigIdentityFullData> mBulkMergeSharedTelnetIdentities =
                new BulkMergeSharedTelnetConfigIdentities(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getSharedTelnetConfigIdentitiesDbAdapter(),
                        AppServices.getInstance().getTelnetConfigsDbAdapter(),
                        AppServices.getInstance().getIdentitiesDbAdapter()
                );

        mBulkMergeSharedTelnetIdentities.merge(
                sharedTelnetConfigIdentityFullDataList,
                bendDeleteSet,
                mergeType
        );

        // Multi keys merge last and are handed no other type's adapter.
        BulkDataMergeService<MultiKeyFullData> mBulkMergeMultiKeys =
                new BulkMergeMultiKeys(
                        encryptor,
                        recoursesIdentitiesEncryptors,
                        AppServices.getInstance().getMultiKeysDbAdapter(),
                        AppComponent.INSTANCE.getJson()
                );

        mBulkMergeMultiKeys.merge(multiKeyFullDataList, bendDeleteSet, mergeType);

        // Reached only when every merge above returned normally.
        Analytics.getInstance().onBulkMergeFinished();
    }

    /**
     * Adds the identity when any received proxy refers to it by remote id. Proxies without an
     * identity are skipped, and the contains check prevents a duplicate entry.
     */
    private void checkProxiesToAddIdentityToSync(List<ProxyFullData> proxyFullDataList,
                                                 List<IdentityFullData> identityFullDataToMerge,
                                                 IdentityFullData identityFullData) {
        WithRecourseId identityId;
        for (ProxyFullData proxy : proxyFullDataList) {
            identityId = proxy.getIdentityId();
            if (identityId == null) {
                continue;
            }
            if (identityId.getId() == identityFullData.getId() && !identityFullDataToMerge.contains(identityFullData)) {
                identityFullDataToMerge.add(identityFullData);
            }
        }
    }

    /**
     * Looks up each deleted shared SSH config identity link by remote id in the local DB, skipping
     * links not found locally. If a link's local identity id equals identityId, the identity is
     * added once. These DB lookups repeat for every unshared identity that is checked.
     */
    private void checkDeletedSharedSshConfigsToAddIdentityToSync(List<Long> deleteSharedSshConfigIdentities,
                                                                 List<IdentityFullData> identityFullDataToMerge,
                                                                 IdentityFullData identityFullData,
                                                                 Long identityId) {
        SharedSshConfigIdentityDBModel dbModel;
        for (Long id : deleteSharedSshConfigIdentities) {
            dbModel = AppServices.getInstance().getSharedSshConfigIdentitiesDbAdapter().getItemByRemoteId(id);
            if (dbModel == null) {
                continue;
            }
            if (identityId.equals(dbModel.getIdentityId())) {
                if (!identityFullDataToMerge.contains(identityFullData)) {
                    identityFullDataToMerge.add(identityFullData);
                }
            }
        }
    }

    /**
     * The same check as the SSH variant, run against deleted shared telnet config identity links.
     */
    private void checkDeletedSharedTelnetConfigsToAddIdentityToSync(List<Long> deleteSharedTelnetConfigIdentities,
                                                                    List<IdentityFullData> identityFullDataToMerge,
                                                                    IdentityFullData identityFullData,
                                                                    Long identityId) {
        SharedTelnetConfigIdentityDBModel model;
        for (Long id : deleteSharedTelnetConfigIdentities) {
            model = AppServices.getInstance().getSharedTelnetConfigIdentitiesDbAdapter().getItemByRemoteId(id);
            if (model == null) {
                continue;
            }
            if (identityId.equals(model.getIdentityId())) {
                if (!identityFullDataToMerge.contains(identityFullData)) {
                    identityFullDataToMerge.add(identityFullData);
                }
            }
        }
    }

    /**
     * Runs after every merge, so the hosts DB adapter it is given already holds the merged hosts.
     * It is built and run once per successful bulk body.
     */
    private void migrateSharingModeToCredentialsMode() {
        MigrateSharingModeToCredentialsMode migrateSharingModeToCredentialsMode =
                new MigrateSharingModeToCredentialsMode(
                        AppServices.getInstance().getGroupsApiAdapter(),
                        AppServices.getInstance().getHostsDbAdapter(),
                        AppSettings.getInstance().getSharingSettings()
                );
        migrateSharingModeToCredentialsMode.migrate();
    }

    /**
     * Walks every snippet not marked deleted; snippets that are skipped are left untouched.
     */
    private void applySnippetsVariablesOddScriptStructureWorkaround() {
        SnippetVariablesWorkaround workaround = new SnippetVariablesWorkaround();
        DbAdapterAbstract snippetsDbAdapter = AppServices.getInstance().getSnippetsDbAdapter();
        ApiAdapterAbstract snippetsApiAdapter = AppServices.getInstance().getSnippetsApiAdapter();
        List<SnippetDBModel> snippets = snippetsDbAdapter.getItemListWhichNotDeleted();
        String scriptStructureJson;
        String scriptPlain;
        for (SnippetDBModel snippet : snippets) {
            scriptStructureJson = snippet.getScriptStructure();
            scriptPlain = snippet.getExpression();
            // Drop a script structure that no longer reproduces the snippet's plain expression
            if (scriptStructureJson.isEmpty() || scriptPlain.equals(
                    workaround.createPlainScriptFromStructureJson(scriptStructureJson)
            )) {
                continue;
            }

            // The cleared snippet is handed to the snippets API adapter's putItem, not only to the
            // DB adapter.
            snippet.setScriptStructure("");
            snippetsApiAdapter.putItem(snippet);
        }
    }
}
