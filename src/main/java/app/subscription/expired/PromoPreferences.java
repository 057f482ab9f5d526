/*
 * Keeps whether the trial promo has been shown as one boolean under "IS_TRIAL_PROMO_SHOWED";
 * isPromoShown reads it, markPromoShown sets it and resetPromo clears it, both through one shared
 * write path.
 */
package app.subscription.expired;

import android.content.SharedPreferences;

import core.InsensitiveKeyValueRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PromoPreferences {
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);
    public static final int stability = 8;
    private final InsensitiveKeyValueRepository repository;

    public PromoPreferences(InsensitiveKeyValueRepository insensitiveKeyValueRepository) {
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        this.repository = insensitiveKeyValueRepository;
    }

    private final void setPromoShown(boolean z) {
        SharedPreferences.Editor editor = this.repository.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("IS_TRIAL_PROMO_SHOWED", z);
        // apply does not block the caller and returns no success result, so a failed disk write
        // goes unreported here.
        editor.apply();
    }

    public final boolean isPromoShown() {
        // Defaults to false, so a key never written reads as not shown.
        return this.repository.getBoolean("IS_TRIAL_PROMO_SHOWED", false);
    }

    public final void markPromoShown() {
        setPromoShown(true);
    }

    public final void resetPromo() {
        setPromoShown(false);
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Factory() {
        }
    }
}
