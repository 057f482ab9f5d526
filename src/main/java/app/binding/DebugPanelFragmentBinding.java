/*
 * Turns the debug_panel_fragment_layout view tree into one object with a typed, non-null field for
 * each of its 46 named views: section layouts and titles, buttons, checkboxes, radio buttons,
 * switches, guidelines, flow helpers and a progress indicator. inflate builds the tree and hands
 * its root to bind. bind looks up every id under that root, one after another in alphabetical
 * order of field name, and calls the private constructor only when all of them are found. The
 * first missing id stops the chain and raises a NullPointerException that names it. Once built,
 * the fields never change, and the holder sets no view state of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;

public final class DebugPanelFragmentBinding {
    /**
     * Holds the same object that was passed to bind, after the cast to ConstraintLayout, so
     * getRoot returns exactly the view that was bound.
     */
    private final ConstraintLayout rootView;

    /**
     * Looked up first in bind, so if the layout lacks this view the exception names it before any
     * other view is checked.
     */
    @NonNull
    public final LinearLayoutCompat accountDataSectionLayout;

    /**
     * Section titles are separate fields from their section layouts, so a layout that keeps a
     * section container but drops its title still fails in bind.
     */
    @NonNull
    public final TextView accountDataSectionTitle;

    /**
     * This RadioGroup is bound apart from the three RadioButton fields; each is found by its own
     * id from the root, and which buttons sit inside the group is decided by the layout, not here.
     */
    @NonNull
    public final RadioGroup appearanceGroup;

    @NonNull
    public final LinearLayoutCompat appearanceSectionLayout;

    @NonNull
    public final TextView appearanceSectionTitle;

    /**
     * A Guideline is a ConstraintLayout helper that only positions other views, yet bind treats it
     * like any other required view: removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline bottomMarginGuide;

    /**
     * Bound as a ConstraintLayout, so if the layout declares this id on a different container
     * class, the assignment in bind throws ClassCastException instead of reaching the null check.
     */
    @NonNull
    public final ConstraintLayout componentsSectionLayout;

    @NonNull
    public final TextView componentsSectionTitle;

    @NonNull
    public final MaterialButton createInitialDataForSharing;

    /**
     * One of three RadioButton fields, the others being lightThemeButton and systemThemeButton;
     * the holder sets no checked state on any of them, so the initial selection comes from the
     * layout.
     */
    @NonNull
    public final RadioButton darkThemeButton;

    @NonNull
    public final MaterialButton deleteAllCreatedData;

    /**
     * The four margin guidelines (top, bottom, start, end) are looked up at widely separated
     * points in bind because lookups follow alphabetical field order, not their grouping in the
     * layout.
     */
    @NonNull
    public final Guideline endMarginGuide;

    @NonNull
    public final ConstraintLayout featuresSectionLayout;

    /**
     * Has the same role as the other section titles; it is looked up right after
     * featuresSectionLayout, which comes just before it alphabetically.
     */
    @NonNull
    public final TextView featuresSectionTitle;

    @NonNull
    public final MaterialButton forceFetchTeamMembersButton;

    /**
     * CheckBox fields expose their checked state through the standard CompoundButton API; bind
     * only finds them and never reads or writes that state.
     */
    @NonNull
    public final CheckBox hasDesktopDeviceBypass;

    @NonNull
    public final CheckBox introductoryOfferFlowNeedToShow;

    @NonNull
    public final CheckBox isLoggedWithEnterpriseSso;

    @NonNull
    public final MaterialButton launchTeamVaultSetupButton;

    @NonNull
    public final RadioButton lightThemeButton;

    @NonNull
    public final MaterialButton reloadAllDataButton;

    @NonNull
    public final MaterialButton reloadAllDataKeepIdentitiesButton;

    @NonNull
    public final MaterialButton reloadHistoryEntriesButton;

    @NonNull
    public final MaterialButton removeWasSharedFlagButton;

    /**
     * This is the only field whose view id differs from its own name: it is found under
     * R.id.set_rooted, so an id named set_rooted_button in the layout would not satisfy bind.
     */
    @NonNull
    public final MaterialButton setRootedButton;

    @NonNull
    public final MaterialButton showErrorSnackbar;

    @NonNull
    public final MaterialButton showInfoSnackbar;

    @NonNull
    public final MaterialButton showProgressDialog;

    @NonNull
    public final MaterialButton showSuccessSnackbar;

    /**
     * A Flow is a virtual ConstraintLayout helper that arranges referenced views. Here it is found
     * by id and required just like a visible view.
     */
    @NonNull
    public final Flow snackbarsFlow;

    @NonNull
    public final MaterialButton startConnectionFlowProgressPrototype;

    @NonNull
    public final Guideline startMarginGuide;

    /**
     * The binding leaves progress, visibility and indeterminate mode untouched; whatever the
     * layout declares is what callers first see.
     */
    @NonNull
    public final LinearProgressIndicator syncProgressIndicator;

    @NonNull
    public final RadioButton systemThemeButton;

    @NonNull
    public final MaterialButton testCryptorsButton;

    /**
     * testCryptorsButton and this layout are looked up independently from the root, so the button
     * is found whether or not it sits inside this layout.
     */
    @NonNull
    public final ConstraintLayout testCryptorsLayout;

    @NonNull
    public final MaterialButton testEachDisposeCryptorsButton;

    /**
     * The plain, disabled and disabled-checked switches are three separate fields; any difference
     * in their enabled or checked state comes from the layout, because this holder sets none.
     */
    @NonNull
    public final MaterialSwitch testMaterialSwitch;

    @NonNull
    public final MaterialSwitch testMaterialSwitchDisabled;

    @NonNull
    public final MaterialSwitch testMaterialSwitchDisabledChecked;

    /**
     * The second Flow helper; it is looked up near the end of the chain, so the exception names it
     * only when every view before it alphabetically was found.
     */
    @NonNull
    public final Flow testSharingFlow;

    @NonNull
    public final Guideline topMarginGuide;

    @NonNull
    public final CheckBox trialOnboardingFinished;

    @NonNull
    public final CheckBox trialPromoShowedCheckBox;

    @NonNull
    public final MaterialButton unshareEverything;

    /**
     * Looked up last; when it is found, every earlier lookup has already succeeded, and this is
     * the only path that reaches the constructor.
     */
    @NonNull
    public final CheckBox wasGroupsShared;

    /**
     * Private, so the only way to get an instance is through bind, which passes a view here only
     * after checking it is non-null. That check is what backs the NonNull annotations on the
     * fields.
     */
    private DebugPanelFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat accountDataSectionLayout,
            @NonNull TextView accountDataSectionTitle, @NonNull RadioGroup appearanceGroup,
            @NonNull LinearLayoutCompat appearanceSectionLayout,
            @NonNull TextView appearanceSectionTitle, @NonNull Guideline bottomMarginGuide,
            @NonNull ConstraintLayout componentsSectionLayout,
            @NonNull TextView componentsSectionTitle,
            @NonNull MaterialButton createInitialDataForSharing, @NonNull RadioButton darkThemeButton,
            @NonNull MaterialButton deleteAllCreatedData, @NonNull Guideline endMarginGuide,
            @NonNull ConstraintLayout featuresSectionLayout, @NonNull TextView featuresSectionTitle,
            @NonNull MaterialButton forceFetchTeamMembersButton,
            @NonNull CheckBox hasDesktopDeviceBypass,
            @NonNull CheckBox introductoryOfferFlowNeedToShow,
            @NonNull CheckBox isLoggedWithEnterpriseSso,
            @NonNull MaterialButton launchTeamVaultSetupButton,
            @NonNull RadioButton lightThemeButton, @NonNull MaterialButton reloadAllDataButton,
            @NonNull MaterialButton reloadAllDataKeepIdentitiesButton,
            @NonNull MaterialButton reloadHistoryEntriesButton,
            @NonNull MaterialButton removeWasSharedFlagButton, @NonNull MaterialButton setRootedButton,
            @NonNull MaterialButton showErrorSnackbar, @NonNull MaterialButton showInfoSnackbar,
            @NonNull MaterialButton showProgressDialog, @NonNull MaterialButton showSuccessSnackbar,
            @NonNull Flow snackbarsFlow, @NonNull MaterialButton startConnectionFlowProgressPrototype,
            @NonNull Guideline startMarginGuide,
            @NonNull LinearProgressIndicator syncProgressIndicator,
            @NonNull RadioButton systemThemeButton, @NonNull MaterialButton testCryptorsButton,
            @NonNull ConstraintLayout testCryptorsLayout,
            @NonNull MaterialButton testEachDisposeCryptorsButton,
            @NonNull MaterialSwitch testMaterialSwitch,
            @NonNull MaterialSwitch testMaterialSwitchDisabled,
            @NonNull MaterialSwitch testMaterialSwitchDisabledChecked, @NonNull Flow testSharingFlow,
            @NonNull Guideline topMarginGuide, @NonNull CheckBox trialOnboardingFinished,
            @NonNull CheckBox trialPromoShowedCheckBox, @NonNull MaterialButton unshareEverything,
            @NonNull CheckBox wasGroupsShared) {
        // Each assignment stores the argument unchanged; since the fields are final, a holder
        // keeps the same views for its whole life, even if the view tree is changed later.
        this.rootView = rootView;
        this.accountDataSectionLayout = accountDataSectionLayout;
        this.accountDataSectionTitle = accountDataSectionTitle;
        this.appearanceGroup = appearanceGroup;
        this.appearanceSectionLayout = appearanceSectionLayout;
        this.appearanceSectionTitle = appearanceSectionTitle;
        this.bottomMarginGuide = bottomMarginGuide;
        this.componentsSectionLayout = componentsSectionLayout;
        this.componentsSectionTitle = componentsSectionTitle;
        this.createInitialDataForSharing = createInitialDataForSharing;
        this.darkThemeButton = darkThemeButton;
        this.deleteAllCreatedData = deleteAllCreatedData;
        this.endMarginGuide = endMarginGuide;
        this.featuresSectionLayout = featuresSectionLayout;
        this.featuresSectionTitle = featuresSectionTitle;
        this.forceFetchTeamMembersButton = forceFetchTeamMembersButton;
        this.hasDesktopDeviceBypass = hasDesktopDeviceBypass;
        this.introductoryOfferFlowNeedToShow = introductoryOfferFlowNeedToShow;
        this.isLoggedWithEnterpriseSso = isLoggedWithEnterpriseSso;
        this.launchTeamVaultSetupButton = launchTeamVaultSetupButton;
        this.lightThemeButton = lightThemeButton;
        this.reloadAllDataButton = reloadAllDataButton;
        this.reloadAllDataKeepIdentitiesButton = reloadAllDataKeepIdentitiesButton;
        this.reloadHistoryEntriesButton = reloadHistoryEntriesButton;
        this.removeWasSharedFlagButton = removeWasSharedFlagButton;
        this.setRootedButton = setRootedButton;
        this.showErrorSnackbar = showErrorSnackbar;
        this.showInfoSnackbar = showInfoSnackbar;
        this.showProgressDialog = showProgressDialog;
        this.showSuccessSnackbar = showSuccessSnackbar;
        this.snackbarsFlow = snackbarsFlow;
        this.startConnectionFlowProgressPrototype = startConnectionFlowProgressPrototype;
        this.startMarginGuide = startMarginGuide;
        this.syncProgressIndicator = syncProgressIndicator;
        this.systemThemeButton = systemThemeButton;
        this.testCryptorsButton = testCryptorsButton;
        this.testCryptorsLayout = testCryptorsLayout;
        this.testEachDisposeCryptorsButton = testEachDisposeCryptorsButton;
        this.testMaterialSwitch = testMaterialSwitch;
        this.testMaterialSwitchDisabled = testMaterialSwitchDisabled;
        this.testMaterialSwitchDisabledChecked = testMaterialSwitchDisabledChecked;
        this.testSharingFlow = testSharingFlow;
        this.topMarginGuide = topMarginGuide;
        this.trialOnboardingFinished = trialOnboardingFinished;
        this.trialPromoShowedCheckBox = trialPromoShowedCheckBox;
        this.unshareEverything = unshareEverything;
        this.wasGroupsShared = wasGroupsShared;
    }

    /**
     * Returns the root this holder was bound to. When inflate was called with attachToParent true,
     * this root is already a child of parent.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; with
     * false, parent may be null and the root is returned detached.
     */
    @NonNull
    public static DebugPanelFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated layout root itself rather than parent, which is what
        // bind needs; parent is still used to build the root's layout parameters.
        View root = inflater.inflate(R.layout.debug_panel_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegates to bind, so a layout built here goes through the same checks, and raises the
        // same missing-view exception, as one bound directly.
        return bind(root);
    }

    /**
     * Can be called on a view that was inflated elsewhere; rootView must be the root of this
     * layout, because every id is searched only within rootView and its descendants.
     */
    @NonNull
    public static DebugPanelFragmentBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so after any failed null check it still holds
        // the id that came back null, and the throw at the end reports that id.
        int id;
        id = R.id.account_data_section_layout;
        // findViewById checks rootView itself and then its descendants, and returns the first
        // match. If the layout reuses an id, only one of those views is bound.
        LinearLayoutCompat accountDataSectionLayout = rootView.findViewById(id);
        // A null here sends control past every enclosing if to the throw at the end. The remaining
        // lookups are skipped, so only this first missing view is reported.
        if (accountDataSectionLayout != null) {
            id = R.id.account_data_section_title;
            TextView accountDataSectionTitle = rootView.findViewById(id);
            if (accountDataSectionTitle != null) {
                // The assignment to a typed local casts the result, so a view that has this id but
                // is not a RadioGroup raises ClassCastException instead of the missing-view
                // exception.
                id = R.id.appearance_group;
                RadioGroup appearanceGroup = rootView.findViewById(id);
                if (appearanceGroup != null) {
                    id = R.id.appearance_section_layout;
                    LinearLayoutCompat appearanceSectionLayout = rootView.findViewById(id);
                    if (appearanceSectionLayout != null) {
                        id = R.id.appearance_section_title;
                        TextView appearanceSectionTitle = rootView.findViewById(id);
                        if (appearanceSectionTitle != null) {
                            // Lookups follow alphabetical field order. For example, if both
                            // bottom_margin_guide and top_margin_guide are missing, the exception
                            // names bottom_margin_guide, because it is checked first.
                            id = R.id.bottom_margin_guide;
                            Guideline bottomMarginGuide = rootView.findViewById(id);
                            if (bottomMarginGuide != null) {
                                id = R.id.components_section_layout;
                                ConstraintLayout componentsSectionLayout = rootView.findViewById(id);
                                if (componentsSectionLayout != null) {
                                    id = R.id.components_section_title;
                                    TextView componentsSectionTitle = rootView.findViewById(id);
                                    if (componentsSectionTitle != null) {
                                        // Views inside the section containers are still found from
                                        // rootView, because the search covers the whole subtree,
                                        // not just direct children.
                                        id = R.id.create_initial_data_for_sharing;
                                        MaterialButton createInitialDataForSharing = rootView.findViewById(id);
                                        if (createInitialDataForSharing != null) {
                                            // The first of the three theme radio buttons to be
                                            // looked up; the others come much later, at
                                            // light_theme_button and system_theme_button, in
                                            // keeping with alphabetical order.
                                            id = R.id.dark_theme_button;
                                            RadioButton darkThemeButton = rootView.findViewById(id);
                                            if (darkThemeButton != null) {
                                                id = R.id.delete_all_created_data;
                                                MaterialButton deleteAllCreatedData = rootView.findViewById(id);
                                                if (deleteAllCreatedData != null) {
                                                    id = R.id.end_margin_guide;
                                                    Guideline endMarginGuide = rootView.findViewById(id);
                                                    if (endMarginGuide != null) {
                                                        id = R.id.features_section_layout;
                                                        ConstraintLayout featuresSectionLayout = rootView.findViewById(id);
                                                        if (featuresSectionLayout != null) {
                                                            id = R.id.features_section_title;
                                                            TextView featuresSectionTitle = rootView.findViewById(id);
                                                            if (featuresSectionTitle != null) {
                                                                // Every lookup from here down is nested one level
                                                                // deeper than the last, so the 46 checks form 46
                                                                // nested ifs that all share the single throw at the
                                                                // end.
                                                                id = R.id.force_fetch_team_members_button;
                                                                MaterialButton forceFetchTeamMembersButton = rootView.findViewById(id);
                                                                if (forceFetchTeamMembersButton != null) {
                                                                    id = R.id.has_desktop_device_bypass;
                                                                    CheckBox hasDesktopDeviceBypass = rootView.findViewById(id);
                                                                    if (hasDesktopDeviceBypass != null) {
                                                                        id = R.id.introductory_offer_flow_need_to_show;
                                                                        CheckBox introductoryOfferFlowNeedToShow = rootView.findViewById(id);
                                                                        if (introductoryOfferFlowNeedToShow != null) {
                                                                            // The three CheckBox lookups for
                                                                            // has_desktop_device_bypass,
                                                                            // introductory_offer_flow_need_to_show and
                                                                            // is_logged_with_enterprise_sso run back to back
                                                                            // because their field names are adjacent
                                                                            // alphabetically.
                                                                            id = R.id.is_logged_with_enterprise_sso;
                                                                            CheckBox isLoggedWithEnterpriseSso = rootView.findViewById(id);
                                                                            if (isLoggedWithEnterpriseSso != null) {
                                                                                id = R.id.launch_team_vault_setup_button;
                                                                                MaterialButton launchTeamVaultSetupButton = rootView.findViewById(id);
                                                                                if (launchTeamVaultSetupButton != null) {
                                                                                    id = R.id.light_theme_button;
                                                                                    RadioButton lightThemeButton = rootView.findViewById(id);
                                                                                    if (lightThemeButton != null) {
                                                                                        // reload_all_data_button is looked up before
                                                                                        // reload_all_data_keep_identities_button, because
                                                                                        // its field name comes first alphabetically.
                                                                                        id = R.id.reload_all_data_button;
                                                                                        MaterialButton reloadAllDataButton = rootView.findViewById(id);
                                                                                        if (reloadAllDataButton != null) {
                                                                                            id = R.id.reload_all_data_keep_identities_button;
                                                                                            MaterialButton reloadAllDataKeepIdentitiesButton = rootView.findViewById(id);
                                                                                            if (reloadAllDataKeepIdentitiesButton != null) {
                                                                                                id = R.id.reload_history_entries_button;
                                                                                                MaterialButton reloadHistoryEntriesButton = rootView.findViewById(id);
                                                                                                if (reloadHistoryEntriesButton != null) {
                                                                                                    id = R.id.remove_was_shared_flag_button;
                                                                                                    MaterialButton removeWasSharedFlagButton = rootView.findViewById(id);
                                                                                                    if (removeWasSharedFlagButton != null) {
                                                                                                        // The id name set_rooted does not match the local
                                                                                                        // name setRootedButton. A layout that renamed this
                                                                                                        // id to match the field would make bind throw here.
                                                                                                        id = R.id.set_rooted;
                                                                                                        MaterialButton setRootedButton = rootView.findViewById(id);
                                                                                                        if (setRootedButton != null) {
                                                                                                            // The three snackbar buttons and the progress-dialog
                                                                                                            // button are found by four separate ids; a layout
                                                                                                            // missing any one of them fails at that lookup.
                                                                                                            id = R.id.show_error_snackbar;
                                                                                                            MaterialButton showErrorSnackbar = rootView.findViewById(id);
                                                                                                            if (showErrorSnackbar != null) {
                                                                                                                id = R.id.show_info_snackbar;
                                                                                                                MaterialButton showInfoSnackbar = rootView.findViewById(id);
                                                                                                                if (showInfoSnackbar != null) {
                                                                                                                    id = R.id.show_progress_dialog;
                                                                                                                    MaterialButton showProgressDialog = rootView.findViewById(id);
                                                                                                                    if (showProgressDialog != null) {
                                                                                                                        id = R.id.show_success_snackbar;
                                                                                                                        MaterialButton showSuccessSnackbar = rootView.findViewById(id);
                                                                                                                        if (showSuccessSnackbar != null) {
                                                                                                                            // The Flow helper is fetched through the same
                                                                                                                            // findViewById call as the visible widgets, so it
                                                                                                                            // must carry this id in the layout to pass the null
                                                                                                                            // check.
                                                                                                                            id = R.id.snackbars_flow;
                                                                                                                            Flow snackbarsFlow = rootView.findViewById(id);
                                                                                                                            if (snackbarsFlow != null) {
                                                                                                                                id = R.id.start_connection_flow_progress_prototype;
                                                                                                                                MaterialButton startConnectionFlowProgressPrototype = rootView.findViewById(id);
                                                                                                                                if (startConnectionFlowProgressPrototype != null) {
                                                                                                                                    id = R.id.start_margin_guide;
                                                                                                                                    Guideline startMarginGuide = rootView.findViewById(id);
                                                                                                                                    if (startMarginGuide != null) {
                                                                                                                                        // If this id is on a view that is not a
                                                                                                                                        // LinearProgressIndicator, the typed assignment
                                                                                                                                        // throws ClassCastException before the null check.
                                                                                                                                        id = R.id.sync_progress_indicator;
                                                                                                                                        LinearProgressIndicator syncProgressIndicator = rootView.findViewById(id);
                                                                                                                                        if (syncProgressIndicator != null) {
                                                                                                                                            id = R.id.system_theme_button;
                                                                                                                                            RadioButton systemThemeButton = rootView.findViewById(id);
                                                                                                                                            if (systemThemeButton != null) {
                                                                                                                                                // testCryptorsButton is checked before
                                                                                                                                                // testCryptorsLayout because Button sorts before
                                                                                                                                                // Layout; the nesting of the views in the tree does
                                                                                                                                                // not affect the order.
                                                                                                                                                id = R.id.test_cryptors_button;
                                                                                                                                                MaterialButton testCryptorsButton = rootView.findViewById(id);
                                                                                                                                                if (testCryptorsButton != null) {
                                                                                                                                                    id = R.id.test_cryptors_layout;
                                                                                                                                                    ConstraintLayout testCryptorsLayout = rootView.findViewById(id);
                                                                                                                                                    if (testCryptorsLayout != null) {
                                                                                                                                                        id = R.id.test_each_dispose_cryptors_button;
                                                                                                                                                        MaterialButton testEachDisposeCryptorsButton = rootView.findViewById(id);
                                                                                                                                                        if (testEachDisposeCryptorsButton != null) {
                                                                                                                                                            // The three switch lookups run consecutively; if the
                                                                                                                                                            // plain switch is missing, the two disabled variants
                                                                                                                                                            // are never searched for.
                                                                                                                                                            id = R.id.test_material_switch;
                                                                                                                                                            MaterialSwitch testMaterialSwitch = rootView.findViewById(id);
                                                                                                                                                            if (testMaterialSwitch != null) {
                                                                                                                                                                id = R.id.test_material_switch_disabled;
                                                                                                                                                                MaterialSwitch testMaterialSwitchDisabled = rootView.findViewById(id);
                                                                                                                                                                if (testMaterialSwitchDisabled != null) {
                                                                                                                                                                    id = R.id.test_material_switch_disabled_checked;
                                                                                                                                                                    MaterialSwitch testMaterialSwitchDisabledChecked = rootView.findViewById(id);
                                                                                                                                                                    if (testMaterialSwitchDisabledChecked != null) {
                                                                                                                                                                        // Among the later lookups, only
                                                                                                                                                                        // trial_onboarding_finished,
                                                                                                                                                                        // trial_promo_showed_check_box, unshare_everything
                                                                                                                                                                        // and was_groups_shared follow this one. A failure
                                                                                                                                                                        // here means all the earlier views were present.
                                                                                                                                                                        id = R.id.test_sharing_flow;
                                                                                                                                                                        Flow testSharingFlow = rootView.findViewById(id);
                                                                                                                                                                        if (testSharingFlow != null) {
                                                                                                                                                                            id = R.id.top_margin_guide;
                                                                                                                                                                            Guideline topMarginGuide = rootView.findViewById(id);
                                                                                                                                                                            if (topMarginGuide != null) {
                                                                                                                                                                                id = R.id.trial_onboarding_finished;
                                                                                                                                                                                CheckBox trialOnboardingFinished = rootView.findViewById(id);
                                                                                                                                                                                if (trialOnboardingFinished != null) {
                                                                                                                                                                                    id = R.id.trial_promo_showed_check_box;
                                                                                                                                                                                    CheckBox trialPromoShowedCheckBox = rootView.findViewById(id);
                                                                                                                                                                                    if (trialPromoShowedCheckBox != null) {
                                                                                                                                                                                        id = R.id.unshare_everything;
                                                                                                                                                                                        MaterialButton unshareEverything = rootView.findViewById(id);
                                                                                                                                                                                        if (unshareEverything != null) {
                                                                                                                                                                                            // The last lookup; succeeding here is the only way
                                                                                                                                                                                            // to reach the constructor call below.
                                                                                                                                                                                            id = R.id.was_groups_shared;
                                                                                                                                                                                            CheckBox wasGroupsShared = rootView.findViewById(id);
                                                                                                                                                                                            if (wasGroupsShared != null) {
                                                                                                                                                                                                // The argument order must match the constructor's
                                                                                                                                                                                                // parameter list exactly; several parameters share a
                                                                                                                                                                                                // type, such as MaterialButton or CheckBox, so a
                                                                                                                                                                                                // swap would compile but bind the wrong view to a
                                                                                                                                                                                                // field. The cast throws ClassCastException if
                                                                                                                                                                                                // rootView is not a ConstraintLayout.
                                                                                                                                                                                                return new DebugPanelFragmentBinding((ConstraintLayout) rootView,
                                                                                                                                                                                                        accountDataSectionLayout, accountDataSectionTitle,
                                                                                                                                                                                                        appearanceGroup, appearanceSectionLayout,
                                                                                                                                                                                                        appearanceSectionTitle, bottomMarginGuide,
                                                                                                                                                                                                        componentsSectionLayout, componentsSectionTitle,
                                                                                                                                                                                                        createInitialDataForSharing, darkThemeButton,
                                                                                                                                                                                                        deleteAllCreatedData, endMarginGuide,
                                                                                                                                                                                                        featuresSectionLayout, featuresSectionTitle,
                                                                                                                                                                                                        forceFetchTeamMembersButton, hasDesktopDeviceBypass,
                                                                                                                                                                                                        introductoryOfferFlowNeedToShow,
                                                                                                                                                                                                        isLoggedWithEnterpriseSso, launchTeamVaultSetupButton,
                                                                                                                                                                                                        lightThemeButton, reloadAllDataButton,
                                                                                                                                                                                                        reloadAllDataKeepIdentitiesButton,
                                                                                                                                                                                                        reloadHistoryEntriesButton, removeWasSharedFlagButton,
                                                                                                                                                                                                        setRootedButton, showErrorSnackbar, showInfoSnackbar,
                                                                                                                                                                                                        showProgressDialog, showSuccessSnackbar, snackbarsFlow,
                                                                                                                                                                                                        startConnectionFlowProgressPrototype, startMarginGuide,
                                                                                                                                                                                                        syncProgressIndicator, systemThemeButton,
                                                                                                                                                                                                        testCryptorsButton, testCryptorsLayout,
                                                                                                                                                                                                        testEachDisposeCryptorsButton, testMaterialSwitch,
                                                                                                                                                                                                        testMaterialSwitchDisabled,
                                                                                                                                                                                                        testMaterialSwitchDisabledChecked, testSharingFlow,
                                                                                                                                                                                                        topMarginGuide, trialOnboardingFinished,
                                                                                                                                                                                                        trialPromoShowedCheckBox, unshareEverything,
                                                                                                                                                                                                        wasGroupsShared);
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id held in id into
        // its full package:type/entry name, and it throws Resources.NotFoundException if the id is
        // not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is used for a missing view, so callers cannot tell it apart from
        // other null errors by type; the message text carrying the resource name is the only clue.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
