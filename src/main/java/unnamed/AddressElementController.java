/*
 * Builds an address form section from a map of raw values. Name, full-name, address-label and
 * phone elements are created from that map. The country picker's selected index, an optional
 * autocomplete flow and a save-enabled flag are combined into errorFlowSource. That one combined
 * flow backs the form state, the error flow and the visible flow. Mask bits substitute defaults
 * for omitted arguments before the null checks run.
 */
package unnamed;

import com.welsaza.android.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/** Controller for an address element. */
public final class AddressElementController extends SectionElement implements AddressFieldSource {

    public Boolean initialState;
    public Map rawValues;
    public final AddressFieldConfig fieldOptions;
    public final FilterRule configuration;
    public final boolean isPrefilled;
    public final boolean isReadOnly;
    public final boolean isEnabled;
    public final MutableValue visibility;
    public final TextValueElement nameField;
    public final SimpleTextElement fullNameElement;
    public final AddressLabelElement addressElement;
    public final PhoneNumberElement phoneElement;
    public final LinkedHashMap elementMap;
    public final DispatchHolder sectionState;
    public final ValueFlow errorFlowSource;
    public final FormFieldState formState;
    public final WorkDispatcher formStateFlow;

    public AddressElementController(FieldId identifier,
                                    Map map,
                                    AddressFieldConfig options,
                                    Set set,
                                    FilterRule rule,
                                    AutocompleteState autocompleteState,
                                    Map map2,
                                    boolean prefilled,
                                    boolean readOnly, int mask) throws ClassNotFoundException {
        super(identifier);

        // Mask bits supply defaults: 4 for options, 8 for set, 0x10 for rule, 0x80 for prefilled
        // and 0x100 for readOnly. For example, mask 0x18 builds rule from an empty set.
        if ((mask & 4) != 0) { options = new DefaultFieldConfig(null, 7); }
        if ((mask & 8) != 0) { set = EmptySets.INSTANCE; }
        // This block must run after the 0x8 default, because the country config is built from set.
        // Map is read here, so a null map fails at this get.
        if ((mask & 0x10) != 0) {
            FieldId.Companion.getClass();
            FieldId countryId = FieldId.COUNTRY;
            OptionPickerState countryState = new OptionPickerState(
                new CountryConfig(set, null, null, 62),
                (String) map.get(countryId)
            );
            rule = new FilterRule(countryId, countryState);
        }
        // Places support depends on the SDK being on the classpath
        if ((mask & 0x80) != 0) {
            try {
                Class.forName("com.google.android.libraries.places.api.Places");
                prefilled = true;
            } catch (Exception e) {
                prefilled = false;
            }
        }
        if ((mask & 0x100) != 0) { readOnly = false; }

        // getClass throws NullPointerException on null, so these five arguments are required once
        // defaults have been applied.
        identifier.getClass();
        map.getClass();
        options.getClass();
        set.getClass();
        rule.getClass();
        OptionPickerState status = rule.pickerState;

        rawValues = map;
        fieldOptions = options;
        configuration = rule;
        isPrefilled = prefilled;
        isReadOnly = readOnly;
        // isEnabled is fixed at true and isComplete returns it, so the section always reports
        // complete.
        isEnabled = true;
        // Starts false. setSaveEnabled writes into this same flow, which is one input of the
        // combined flow.
        visibility = LayoutUtils.mutableFlow(Boolean.FALSE);

        FieldId.Companion.getClass();
        // Each element's initial text is looked up in rawValues by its field id, and a missing key
        // gives null.
        nameField = new TextValueElement(null, (String) rawValues.get(FieldId.EXTRA), 5);

        FieldId nameId = FieldId.NAME;
        TextResource nameLabel = TextResources.of(R.string.stripe_address_label_full_name, new Object[0]);
        PhoneNumberInputConfig config = new PhoneNumberInputConfig(nameLabel, 0, 0, null,
            fieldOptions.nameRequirement() == FieldRequirement.OPTIONAL, 14);
        String value = (String) rawValues.get(nameId);
        fullNameElement = new SimpleTextElement(nameId, new TextFieldController(config, value, null, 4));

        FieldId addressId = FieldId.ADDRESS;
        TextResource addressLabel = TextResources.of(R.string.stripe_address_label_address, new Object[0]);
        // Only an AutocompleteFieldConfig provides the address callback; with any other options
        // the element gets null.
        AutocompleteFieldConfig autocomplete = fieldOptions instanceof AutocompleteFieldConfig
            ? (AutocompleteFieldConfig) fieldOptions : null;
        Function0 function = autocomplete != null ? autocomplete.onAutocomplete : null;
        addressElement = new AddressLabelElement(addressId, addressLabel, function);

        FieldId phoneId = FieldId.PHONE;
        String phone = (String) rawValues.get(phoneId);
        // A missing phone becomes an empty string. The first boolean argument is true only for
        // OPTIONAL, and the last is false only for REQUIRED.
        PhoneNumberController phoneC = PhoneInputs.create(phone == null ? "" : phone, null,
            fieldOptions.phoneRequirement() == FieldRequirement.OPTIONAL, 6,
            fieldOptions.phoneRequirement() != FieldRequirement.REQUIRED);
        phoneElement = new PhoneNumberElement(phoneId, phoneC);

        elementMap = new LinkedHashMap<>();
        Object serviceObj = DispatchHolder.DEFAULT;
        Map map3 = FieldMaps.defaults;
        sectionState = new DispatchHolder(8);

        ValueFlow selectedFlow = status.selectedIndexFlow;
        ValueFlow mergedErrors = BackPressUtils.transform(selectedFlow, new CallbackWrapper(this, 3));

        WorkDispatcher flowRef;
        // With no autocomplete state, or no result value yet, a constant null flow is used, so the
        // zip below always has a flow to join.
        if (autocompleteState == null || (flowRef = (WorkDispatcher) autocompleteState.result.value) == null) {
            flowRef = BackPressUtils.constant(null);
        }

        // AddressCombiner merges five inputs: the selected index, mergedErrors, its zip with the
        // autocomplete flow, a zip of the index with mapped mergedErrors, and visibility.
        errorFlowSource = BackPressUtils.combine(selectedFlow, mergedErrors,
            BackPressUtils.zip(mergedErrors, flowRef, new ActionDispatcher(0, this, map2)),
            BackPressUtils.zip(selectedFlow,
                BackPressUtils.map(mergedErrors, new MapperFunction(1)),
                new ActionDispatcher4(this, autocompleteState, map2, 1)),
            visibility,
            new AddressCombiner(this, 0));

        formState = new FormFieldState(errorFlowSource);
        formStateFlow = BackPressUtils.constant(formState);
    }

    @Override
    public final FormState getFormState() { return formState; }

    @Override
    public final void setSaveEnabled(boolean b) {
        ParcelUtils.setValue(b, visibility, null);
    }

    @Override
    public final FieldHint getFieldHint() { return null; }

    @Override
    public final boolean isComplete() {
        return isEnabled;
    }

    @Override
    public final ObservableValue getErrorFlow() {
        // Each call builds a new mapped view of errorFlowSource. The error flow and the visible
        // flow differ only in the mapper used.
        MapperFunction mapper = new MapperFunction(2);
        return BackPressUtils.map(errorFlowSource, mapper);
    }

    @Override
    public final ObservableValue getVisibleFlow() {
        MapperFunction mapper = new MapperFunction(3);
        return BackPressUtils.map(errorFlowSource, mapper);
    }

    @Override
    public final FilterRule getStatus() { return configuration; }

    @Override
    public final ObservableValue getRawFormFlow() { return formStateFlow; }

    @Override
    public final void setRawValues(Map m) {
        // The new map must be non-null. Elements built in the constructor keep the values they
        // read from the earlier map.
        m.getClass();
        rawValues = m;
    }
}
