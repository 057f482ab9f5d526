/*
 * Holds the mutable state of a vault flow: two nullable Long encryption values, the action type
 * and credentials mode strings, and four boolean flags. The primary constructor rejects null
 * strings, the credentialsMode setter does the same, and actionType has no setter. Together these
 * keep both strings non-null for the object's whole life, which hashCode depends on. The equals,
 * hashCode and toString methods cover the same eight fields, so two instances are equal exactly
 * when every field matches. The second constructor picks defaults by bit mask and then delegates
 * to the primary one.
 */
package app.vault.flow;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VaultFlowData {

    /**
     * This field may be null. equals compares it null-safely, and hashCode counts it as 0 when it
     * is null.
     */
    private Long selectedEncryptedWith;
    private boolean isEditingMode;
    private String actionType;
    private boolean isSuccessScreenNeeded;
    private boolean isVaultChangingFlow;
    private boolean isNeedInfoMessage;
    private Long initialEncryptedWith;
    private String credentialsMode;

    public VaultFlowData(Long selectedEncryptedWith, boolean isEditingMode, String actionType, boolean isSuccessScreenNeeded, boolean isVaultChangingFlow, boolean isNeedInfoMessage, Long initialEncryptedWith, String credentialsMode) {
        // Both checks run before any field is assigned, so a null string throws before a partly
        // built object exists.
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(credentialsMode, "credentialsMode");
        this.selectedEncryptedWith = selectedEncryptedWith;
        this.isEditingMode = isEditingMode;
        this.actionType = actionType;
        this.isSuccessScreenNeeded = isSuccessScreenNeeded;
        this.isVaultChangingFlow = isVaultChangingFlow;
        this.isNeedInfoMessage = isNeedInfoMessage;
        this.initialEncryptedWith = initialEncryptedWith;
        this.credentialsMode = credentialsMode;
    }

    public final String getActionType() {
        return this.actionType;
    }

    public final String getCredentialsMode() {
        return this.credentialsMode;
    }

    public final Long getInitialEncryptedWith() {
        return this.initialEncryptedWith;
    }

    public final Long getSelectedEncryptedWith() {
        return this.selectedEncryptedWith;
    }

    public final boolean getIsEditingMode() {
        return this.isEditingMode;
    }

    public final boolean getIsNeedInfoMessage() {
        return this.isNeedInfoMessage;
    }

    public final boolean getIsSuccessScreenNeeded() {
        return this.isSuccessScreenNeeded;
    }

    public final void setCredentialsMode(String credentialsMode) {
        // Rejecting null here keeps the unchecked credentialsMode.hashCode() call in hashCode from
        // failing.
        Intrinsics.checkNotNullParameter(credentialsMode, "<set-?>");
        this.credentialsMode = credentialsMode;
    }

    public final void setEditingMode(boolean isEditingMode) {
        this.isEditingMode = isEditingMode;
    }

    public final void setInitialEncryptedWith(Long initialEncryptedWith) {
        this.initialEncryptedWith = initialEncryptedWith;
    }

    public final void setNeedInfoMessage(boolean isNeedInfoMessage) {
        this.isNeedInfoMessage = isNeedInfoMessage;
    }

    public final void setSelectedEncryptedWith(Long selectedEncryptedWith) {
        this.selectedEncryptedWith = selectedEncryptedWith;
    }

    public final void setVaultChangingFlow(boolean isVaultChangingFlow) {
        this.isVaultChangingFlow = isVaultChangingFlow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This check also returns false for null. Because the class is final, no subclass can
        // break symmetry.
        if (!(o instanceof VaultFlowData)) {
            return false;
        }
        VaultFlowData other = (VaultFlowData) o;
        // Intrinsics.areEqual is null-safe, so two null Longs count as equal and a null never
        // meets a non-null.
        if (!Intrinsics.areEqual(this.selectedEncryptedWith, other.selectedEncryptedWith)) {
            return false;
        }
        if (this.isEditingMode != other.isEditingMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actionType, other.actionType)) {
            return false;
        }
        if (this.isSuccessScreenNeeded != other.isSuccessScreenNeeded) {
            return false;
        }
        if (this.isVaultChangingFlow != other.isVaultChangingFlow) {
            return false;
        }
        if (this.isNeedInfoMessage != other.isNeedInfoMessage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.initialEncryptedWith, other.initialEncryptedWith)) {
            return false;
        }
        return Intrinsics.areEqual(this.credentialsMode, other.credentialsMode);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31; booleans add 1 or 0 and nulls add 0.
        // For example, a null selectedEncryptedWith gives 0, and isEditingMode true then gives
        // 0*31+1 = 1, before actionType's hash is added as 1*31+hash. Int overflow wraps silently,
        // which is harmless for hashing.
        int result = this.selectedEncryptedWith == null ? 0 : this.selectedEncryptedWith.hashCode();
        result = result * 31 + (this.isEditingMode ? 1 : 0);
        result = result * 31 + this.actionType.hashCode();
        result = result * 31 + (this.isSuccessScreenNeeded ? 1 : 0);
        result = result * 31 + (this.isVaultChangingFlow ? 1 : 0);
        result = result * 31 + (this.isNeedInfoMessage ? 1 : 0);
        result = result * 31 + (this.initialEncryptedWith == null ? 0 : this.initialEncryptedWith.hashCode());
        result = result * 31 + this.credentialsMode.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. A null Long prints as "null".
        return "VaultFlowData(selectedEncryptedWith=" + this.selectedEncryptedWith + ", isEditingMode=" + this.isEditingMode + ", actionType=" + this.actionType + ", isSuccessScreenNeeded=" + this.isSuccessScreenNeeded + ", isVaultChangingFlow=" + this.isVaultChangingFlow + ", isNeedInfoMessage=" + this.isNeedInfoMessage + ", initialEncryptedWith=" + this.initialEncryptedWith + ", credentialsMode=" + this.credentialsMode + ')';
    }

    // Defaults constructor: each set bit in mask selects the default value for that parameter.
    public VaultFlowData(Long selectedEncryptedWith, boolean isEditingMode, String actionType, boolean isSuccessScreenNeeded, boolean isVaultChangingFlow, boolean isNeedInfoMessage, Long initialEncryptedWith, String credentialsMode, int mask, DefaultConstructorMarker marker) {
        // Each mask bit selects one default. Bit 1 sets selectedEncryptedWith to null, bit 2 sets
        // isEditingMode to false, and bit 4 sets actionType to "Move". Bit 8 sets
        // isSuccessScreenNeeded to false, bit 32 sets isNeedInfoMessage to false, bit 64 sets
        // initialEncryptedWith to null, and bit 128 sets credentialsMode to
        // "no_credentials_sharing". Bit 16 is never tested, so isVaultChangingFlow always keeps
        // its passed value. For example, mask 132 (4+128) replaces only actionType and
        // credentialsMode. The marker argument is not used.
        this((mask & 1) != 0 ? null : selectedEncryptedWith, (mask & 2) != 0 ? false : isEditingMode, (mask & 4) != 0 ? "Move" : actionType, (mask & 8) != 0 ? false : isSuccessScreenNeeded, isVaultChangingFlow, (mask & 32) != 0 ? false : isNeedInfoMessage, (mask & 64) != 0 ? null : initialEncryptedWith, (mask & 128) != 0 ? "no_credentials_sharing" : credentialsMode);
    }
}
