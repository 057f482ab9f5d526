/*
 * Form screen for creating or editing one variable, a name and value pair of strings. newInstance
 * stores a JSON-encoded map entry in the arguments, onCreate decodes it into variableEntry, and
 * onCreateView fills the fields from it, which also puts the title in edit mode. Editing either
 * field invalidates the options menu, whose done state comes from isDoneButtonDisabled; done
 * re-validates, closes the screen and hands the pair to the SaveCallback. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.variable.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

import di.AppComponent;

import app.binding.VariableEditBinding;

import form.BaseFormFragment;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import screens.SelectableScreen;

import app.snippets.menu.TextWatcherAdapter;

import validation.ValidatedField;

public final class VariableEditFragment extends BaseFormFragment implements SelectableScreen {
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);
    public static final int stability = 8;
    private VariableEditBinding binding;
    private SaveCallback saveCallback;
    private ValidatedField nameValidator;
    private ValidatedField valueValidator;
    /**
     * Null means a new variable; getTitleResId and onCreateView both branch on it.
     */
    private Pair<String, String> variableEntry;

    public final void setSaveCallback(SaveCallback callback) {
        this.saveCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing, null or blank argument leaves variableEntry null, so the screen opens empty
        // as a new variable.
        if (args != null && args.containsKey("variable_key")) {
            String encoded = args.getString("variable_key");
            if (encoded != null && !StringsKt.isBlank(encoded)) {
                // kotlinx.serialization reports malformed or mismatched JSON with
                // IllegalArgumentException subtypes; those are swallowed and the screen falls back
                // to new-variable mode.
                try {
                    // The argument holds the variable as a JSON-encoded map entry.
                    Json serializer = AppComponent.INSTANCE.getJson().getJson();
                    serializer.getSerializersModule();
                    // Expects a JSON object with one string key and string value, e.g.
                    // {"PORT":"22"} becomes the pair (PORT, 22).
                    Map.Entry<String, String> variable = (Map.Entry<String, String>) serializer.decodeFromString(new MapEntrySerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), encoded);
                    this.variableEntry = new Pair<>(variable.getKey(), variable.getValue());
                } catch (IllegalArgumentException unused) {
                }
            }
        }
    }

    private final boolean checkRequiredFields() {
        ValidatedField nameField = this.nameValidator;
        // Both fields are validated before the results are combined, so an empty name and an empty
        // value each get the required-field message at once; unbound validators count as invalid.
        boolean nameValid = nameField != null ? nameField.validateWithError(R.string.required_field, value -> isNameRequiredValid((String) value)) : false;
        ValidatedField valueField = this.valueValidator;
        boolean valueValid = valueField != null ? valueField.validateWithError(R.string.required_field, value -> isValueRequiredValid((String) value)) : false;
        if (!nameValid || !valueValid) {
            return false;
        }
        return true;
    }

    private static final boolean isNameRequiredValid(String it) {
        // True only for a non-null string with a non-whitespace character: "  " fails, " A "
        // passes.
        return (it == null || StringsKt.isBlank(it)) ^ true;
    }

    private static final boolean isValueRequiredValid(String it) {
        return (it == null || StringsKt.isBlank(it)) ^ true;
    }

    @Override
    public int getTitleResId() {
        return this.variableEntry == null ? R.string.new_variable : R.string.edit_variable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = VariableEditBinding.inflate(inflater, container, false);
        // Upper-cases the name as it is entered.
        getBinding().variableName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        Pair pair = this.variableEntry;
        if (pair != null) {
            getBinding().variableName.setText((CharSequence) pair.first);
            getBinding().variableValue.setText((CharSequence) pair.second);
        }
        // Runs after binding is set, since it wraps the current name and value views.
        bindValidators();
        return wrapContentView(getBinding().getRoot());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view reference so getBinding throws instead of reaching a destroyed view.
        this.binding = null;
    }

    @Override
    public boolean isDoneButtonDisabled() {
        return !isFormValid();
    }

    @Override
    public void setupDoneButtonCondition() {
        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                // Invalidates the options menu on each edit so it is rebuilt against the current
                // field contents.
                requireActivity().invalidateOptionsMenu();
            }
        };
        getBinding().variableName.addTextChangedListener(textWatcher);
        getBinding().variableValue.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDoneClicked() {
        Pair savedVariable;
        if (checkRequiredFields()) {
            // popBackStack only schedules the transaction, so the binding is still there for
            // reading the fields next.
            requireFragmentManager().popBackStack();
            // Stored as variableEntry before the optional callback receives it.
            savedVariable = new Pair(String.valueOf(getBinding().variableName.getText()), String.valueOf(getBinding().variableValue.getText()));
            this.variableEntry = savedVariable;
            SaveCallback callback = this.saveCallback;
            if (callback != null) {
                callback.onSaved(savedVariable);
            }
        }
    }

    private final boolean isFormValid() {
        ValidatedField nameField = this.nameValidator;
        // Same non-blank rule as checkRequiredFields but through isValid rather than
        // validateWithError; false until validators are bound.
        boolean nameValid = nameField != null ? nameField.isValid(value -> isNameValid((String) value)) : false;
        ValidatedField valueField = this.valueValidator;
        boolean valueValid = valueField != null ? valueField.isValid(value -> isValueValid((String) value)) : false;
        if (!nameValid || !valueValid) {
            return false;
        }
        return true;
    }

    private static final boolean isNameValid(String it) {
        return (it == null || StringsKt.isBlank(it)) ^ true;
    }

    private static final boolean isValueValid(String it) {
        return (it == null || StringsKt.isBlank(it)) ^ true;
    }

    private final void bindValidators() {
        TextInputLayout nameLayout = getBinding().variableNameLayout;
        Intrinsics.checkNotNullExpressionValue(nameLayout, "variableNameLayout");
        TextInputEditText nameInput = getBinding().variableName;
        Intrinsics.checkNotNullExpressionValue(nameInput, "variableName");
        this.nameValidator = new ValidatedField(nameLayout, nameInput);
        TextInputLayout valueLayout = getBinding().variableValueLayout;
        Intrinsics.checkNotNullExpressionValue(valueLayout, "variableValueLayout");
        TextInputEditText valueInput = getBinding().variableValue;
        Intrinsics.checkNotNullExpressionValue(valueInput, "variableValue");
        this.valueValidator = new ValidatedField(valueLayout, valueInput);
    }

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView.
     */
    private final VariableEditBinding getBinding() {
        VariableEditBinding variableEditBinding = this.binding;
        if (variableEditBinding != null) {
            return variableEditBinding;
        }
        throw new IllegalStateException();
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Factory() {
        }

        /**
         * The key should be the JSON entry onCreate decodes; a null key is stored as is and opens
         * the screen as a new variable.
         */
        public final VariableEditFragment newInstance(String key) {
            Bundle args = new Bundle();
            args.putString("variable_key", key);
            VariableEditFragment result = new VariableEditFragment();
            result.setArguments(args);
            return result;
        }
    }

    public static final VariableEditFragment newInstance(String key) {
        return factory.newInstance(key);
    }

    public interface SaveCallback {
        /**
         * Receives the saved pair with the name as first and the value as second.
         */
        void onSaved(Pair pair);
    }
}
