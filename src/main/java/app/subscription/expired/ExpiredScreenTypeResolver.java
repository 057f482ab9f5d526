/*
 * Turns the string stored under "expired_screen_type" into an ExpiredSubscriptionScreenType,
 * either once through getCurrentType or as it changes through observeType. Both paths read the
 * same preference and share mapToType, so a missing, empty or unknown value resolves to
 * UndefinedType on either path.
 */
package app.subscription.expired;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.snippets.menu.LiveSharedPreferences;

public final class ExpiredScreenTypeResolver {
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);
    public static final int stability = 8;
    private final LiveSharedPreferences preferences;

    public ExpiredScreenTypeResolver(LiveSharedPreferences liveSharedPreferences) {
        Intrinsics.checkNotNullParameter(liveSharedPreferences, "liveSharedPreferences");
        this.preferences = liveSharedPreferences;
    }

    public final ExpiredSubscriptionScreenType getCurrentType() {
        return mapToType(getStoredType());
    }

    public final LiveData<ExpiredSubscriptionScreenType> observeType() {
        // Adapts mapToType to the function type Transformations.map expects; a null emission fails
        // the not-null check and throws instead of being mapped.
        final class StoredTypeMapper extends Lambda<ExpiredSubscriptionScreenType> implements Function1<String, ExpiredSubscriptionScreenType> {
            StoredTypeMapper() {
                super(1);
            }

            @Override
            public ExpiredSubscriptionScreenType invoke(String type) {
                Intrinsics.checkNotNull(type);
                return mapToType(type);
            }
        }
        // Each change of the stored string yields a new mapped value; the "" default makes an
        // absent key emit UndefinedType.
        return Transformations.map(this.preferences.getStringLiveData("expired_screen_type", ""), new StoredTypeMapper());
    }

    /**
     * True both when the key is absent and when it holds an empty string, since getStoredType
     * turns both into "".
     */
    public final boolean hasNoStoredType() {
        return getStoredType().length() == 0;
    }

    private final String getStoredType() {
        String yesterdaySession = this.preferences.getPreferences().getString("expired_screen_type", "");
        // Turns null into "" so that length and the switch in mapToType, which would throw on
        // null, can use the result.
        return yesterdaySession == null ? "" : yesterdaySession;
    }

    /**
     * Exact, case-sensitive match. Owner names ending in WITHOUT_MEMBERS_AND_SHARED_GROUPS get
     * both flags false, the plain ones both true: "TRIAL_TEAM_OWNER" gives
     * ExpiredTrialTeamOwner(true, true), while "trial_team_owner" matches no case.
     */
    private final ExpiredSubscriptionScreenType mapToType(String type) {
        switch (type) {
            case "SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS":
                return new ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner(false, false);
            case "TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE":
                return ExpiredSubscriptionScreenType.TeamTrialOwnerAwaitingDowngrade.INSTANCE;
            case "GITHUB_STUDENT":
                return ExpiredSubscriptionScreenType.ExpiredGitHubStudent.INSTANCE;
            case "SUBSCRIBED_TRIAL_TEAM_OWNER":
                return new ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner(true, true);
            case "TEAM_MEMBER":
                return ExpiredSubscriptionScreenType.ExpiredTeamMember.INSTANCE;
            case "GITHUB_TEACHER":
                return ExpiredSubscriptionScreenType.ExpiredGitHubTeacher.INSTANCE;
            case "TRIAL":
                return ExpiredSubscriptionScreenType.ExpiredProTrial.INSTANCE;
            case "TEAM_OWNER":
                return ExpiredSubscriptionScreenType.ExpiredTeamOwner.INSTANCE;
            case "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS":
                return new ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner(false, false);
            case "PREMIUM":
                return ExpiredSubscriptionScreenType.ExpiredProPaid.INSTANCE;
            case "TRIAL_TEAM_OWNER":
                return new ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner(true, true);
            default:
                break;
        }
        // Fallback for empty and unrecognised values.
        return ExpiredSubscriptionScreenType.UndefinedType.INSTANCE;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Factory() {
        }
    }
}
