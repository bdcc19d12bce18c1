/*
 * Holds the state of a form with an optional option picker, an expiry date field and billing
 * fields, and turns user events into updates of that state. The constructor builds the starting
 * FormState from args and cityInfo and builds the billing fields only when they are needed. It
 * then derives uiState from formState, with createUiState giving the first value. onEvent changes
 * formState through compare-and-set retry loops, calls onCityChanged for a new option choice and
 * emits errors to validationState. createUiState combines args, a form and the billing fields into
 * the value the UI reads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class BillingFormViewModel {

    public final BillingFormArgs args;

    public final BillingTypeConfig billingType;

    public final CityInfo cityInfo;

    public final boolean isEnabled;

    public final Function1 onCityChanged;

    public final Function1 onDateChanged;

    /**
     * Holds the editable form. It is null when cityInfo is null, and onEvent replaces it only
     * through compare-and-set.
     */
    public final StateFlow formState;

    /**
     * Starts null, and each ErrorEvent emits a new ValidationResult here.
     */
    public final StateFlow validationState;

    /**
     * Null when neither a date field nor any inline, zip or phone billing field is needed.
     */
    public final FilterCallback billingState;

    /**
     * onEvent reads the option currently shown from here. Its value can trail formState until the
     * mapped flow emits.
     */
    public final WorkDispatcher uiState;

    /**
     * scope must be non-null, because both the uiState collection and the SyncJob launched at the
     * end run in it.
     */
    public BillingFormViewModel(BillingFormArgs args,
                                BillingTypeConfig billingType,
                                CityInfo cityInfo,
                                boolean isEnabled,
                                CoroutineScope scope,
                                Function1 onCityChanged,
                                Function1 onDateChanged) {

        Objects.requireNonNull(scope);
        this.args = args;
        this.billingType = billingType;
        this.cityInfo = cityInfo;
        this.isEnabled = isEnabled;
        this.onCityChanged = onCityChanged;
        this.onDateChanged = onDateChanged;
        FormState initialForm;
        // Without cityInfo there is no form, so formState starts null and createUiState yields no
        // city state.
        if (cityInfo != null) {
            Predicate predicate = cityInfo.predicate;
            Objects.requireNonNull(predicate);
            SyncController brand = PaymentFragmentTag.fromCode(args.brandName);
            // The option is flagged by whether cityInfo's predicate accepts the brand parsed from
            // args.brandName.
            boolean matchesBrand = predicate.matches(brand);
            CityOption option = new CityOption(brand, matchesBrand);
            boolean dateOptional = cityInfo.dateOptional;
            Integer month = args.expiryMonth;
            // For month 3 and a year from 2000 to 2100, the parts are "03" and the year's last two
            // digits. Month 13 becomes "00" when the date is optional, while a required date with
            // any bad part gets an empty text.
            Integer year = args.expiryYear;

            // Expiry is rendered as MMYY; invalid parts fall back to "00"
            String dateText = !dateOptional && (month == null || month.intValue() < 1 || month.intValue() > 12 || year == null
                    || year.intValue() < 2000 || year.intValue() > 2100) ? ""
                    : DateFormatter.formatDate(month != null && month.intValue() >= 1 && month.intValue() <= 12
                    ? month.intValue() < 10 ? "0" + month : month.toString() : "00",
                    year != null && year.intValue() >= 2000 && year.intValue() <= 2100 ? year.toString().substring(2, 4) : "00");

            DateRule rule = new DateRule();
            DateFieldState dateState = new DateFieldState(dateText, dateOptional, false, rule);
            initialForm = new FormState(option, dateState);
        } else {
            initialForm = null;
        }

        this.formState = LayoutUtils.createState(initialForm);
        this.validationState = LayoutUtils.createState((ValidationResult)null);
        // True when there is no cityInfo or its date is optional, unless the billing mode is
        // Never.
        boolean mustHaveDateField = (cityInfo != null ? cityInfo.dateOptional : true) && billingType.mode != BillingMode.Never;
        boolean hasBillingFields = billingType.isInline() || billingType.hasZip() || billingType.hasPhone();

        FilterCallback billingState;
        // With no date field and no billing fields, no FilterCallback is built and submit enables
        // nothing.
        if (!mustHaveDateField && !hasBillingFields) {
            billingState = null;
        } else {
            BillingMode mode = billingType.mode;
            BillingDetails2 billingDetails = args.billingDetails;
            FormMode formMode;
            // Inline billing fields are placed outside the billing details form when a city option
            // is shown and inside it otherwise. Non-inline billing gives Disabled.
            if (billingType.isInline() && cityInfo != null) {
                formMode = FormMode.OutsideBillingDetailsForm;
            } else if (billingType.isInline()) {
                formMode = FormMode.InBillingDetailsForm;
            } else {
                formMode = FormMode.Disabled;
            }

            boolean hasZip = billingType.hasZip();
            boolean hasPhone = billingType.hasPhone();
            Set countries = billingType.getCountries();
            billingState = new FilterCallback(billingDetails, mode, formMode, hasZip, hasPhone, countries);
        }
        this.billingState = billingState;

        // uiState maps each formState value through StateProducer and starts in scope on the main
        // dispatcher. Its first value is computed here from the current form, so readers have a
        // value before the mapped flow emits.
        StateProducer producer = new StateProducer(this, (Continuation) null, 1);
        Flow mappedState = CoroutineUtils.mapStateFlow(this.formState, new MapTransform((Object) producer, (Continuation) null, 1));
        UiState initialUiState = this.createUiState((FormState)this.formState.getValue(), this.billingState);
        this.uiState = CoroutineUtils.stateIn(mappedState, scope, MainDispatcherHolder.dispatcher, initialUiState);
        // The SyncJob runs in scope on the default dispatcher and is handed this instance.
        ComposerUtils.launch(scope, DefaultDispatcherHolder.dispatcher, null, new SyncJob(this, (Continuation) null, 14), 2);
    }

    /**
     * Handles CityChanged, DateChanged, Error and Submit events, and anything else is reported
     * through ErrorUtils. City and date events do nothing when cityInfo is null.
     */
    public final void onEvent(BillingFormEvent event) {
        CityInfo cityInfo = this.cityInfo;
        StateFlow formState = this.formState;
        if (event instanceof CityChangedEvent) {
            CityOption option = ((CityChangedEvent)event).option;
            if (cityInfo != null) {
                CityState cityState = ((UiState)this.uiState.state.getValue()).cityState;
                // The callback fires only when the chosen option differs from the one in the
                // current uiState. Re-selecting the shown option notifies nobody but still
                // rewrites formState.
                if (!ObjectsUtil.equal(option, cityState != null ? cityState.option : null)) {
                    this.onCityChanged.invoke(option.city);
                }

                Object expected;
                FormState state;
                // Retries until no other writer changed formState between the read and the write.
                // A null form stays null.
                do {
                    expected = formState.getValue();
                    state = (FormState) expected;
                } while (!formState.compareAndSet(expected,
                        state != null ? FormState.copy(state, option, (DateFieldState) null, 2) : null));
            }
        } else if (event instanceof DateChangedEvent) {
            String text = ((DateChangedEvent)event).value;
            if (cityInfo != null) {
                Object expected;
                FormState updated;
                do {
                    expected = formState.getValue();
                    FormState state = (FormState) expected;
                    if (state != null) {
                        DateFieldState dateState = state.dateState;
                        Objects.requireNonNull(text);
                        DateValidator validator = dateState.validator;
                        String oldText = dateState.text;
                        // With a strict validator, old text "12" and new text "123" keep "12",
                        // while "1" replaces it. A non-strict validator takes any text.
                        Objects.requireNonNull(validator);
                        // Strict validators reject input that grows the text
                        if (!validator.isStrict() || text.length() <= oldText.length()) {
                            dateState = DateFieldState.copy(dateState, text, 14);
                        }

                        // A new FormState is written even when the text was rejected, so each pass
                        // ends with a fresh copy.
                        updated = FormState.copy(state, (CityOption) null, dateState, 1);
                    } else {
                        updated = null;
                    }
                } while (!formState.compareAndSet(expected, updated));
            }
        } else {
            // Errors go to validationState only, and formState is left unchanged.
            if (event instanceof ErrorEvent) {
                ValidationError error = ((ErrorEvent) event).error;
                ValidationResult result = new ValidationResult(error);
                StateFlow validationState = this.validationState;
                Objects.requireNonNull(validationState);
                validationState.emit(null, result);
                return;
            }
            if (!(event instanceof SubmitEvent)) {
                ErrorUtils.reportUnknownEvent();
                return;
            }

            // Submit first rewrites the date state in the same retry loop, then enables the
            // billing fields.
            Object expected;
            FormState state;
            do {
                expected = formState.getValue();
                state = (FormState) expected;
            } while (!formState.compareAndSet(expected, state != null
                    ? FormState.copy(state, (CityOption) null, DateFieldState.copy(state.dateState, (String) null, 11), 1)
                    : null));

            // Nothing is enabled when no billing fields were built. The city field may be absent,
            // while the date field is enabled without a null check.
            FilterCallback fields = this.billingState;
            if (fields != null) {
                DateFieldController dateController = (CityFieldController) fields.cityField;
                if (dateController != null) {
                    dateController.setEnabled(true);
                }

                ((FieldSectionController) fields.dateField).setEnabled(true);
            }
        }
    }

    /**
     * The constructor uses this for uiState's first value, passing the starting form and billing
     * fields.
     */
    public final UiState createUiState(FormState formState, FilterCallback billingFields) {
        BillingFormArgs args = this.args;
        SyncController brand = PaymentFragmentTag.fromCode(args.brandName);
        CityState cityState = null;
        // An Unknown brand counts as none, so the shortcut index falls back to args.fallbackBrand.
        if (brand == SyncController.Unknown) {
            brand = null;
        }

        int shortcutIndex = ReminderHelper.indexOf(brand == null ? args.fallbackBrand : brand);
        CityInfo cityInfo = this.cityInfo;
        // The city state needs both cityInfo and a form, otherwise it stays null.
        if (cityInfo != null && formState != null) {
            CityOption option = formState.cityOption;
            boolean hardEnforce = cityInfo.isRequired;
            Predicate predicate = cityInfo.predicate;
            Objects.requireNonNull(predicate);
            Set brandAllowList = args.allowedBrands;
            List allowedBrandsCityOptions;
            // Each allowed brand code becomes an option flagged by the predicate, in the set's
            // iteration order. A null allow list gives an empty list.
            if (brandAllowList != null) {
                Iterable brands = (Iterable) brandAllowList;
                ArrayList options = new ArrayList(CollectionUtils2.collectionSizeOrDefault(brands, 10));
                allowedBrandsCityOptions = options;
                for (String code : (Iterable<String>) brands) {
                    SyncController brandEnum = PaymentFragmentTag.fromCode(code);
                    boolean matchesBrand = predicate.matches(brandEnum);
                    options.add(new CityOption(brandEnum, matchesBrand));
                }
            } else {
                allowedBrandsCityOptions = (List) EmptyList.INSTANCE;
            }

            DateFieldState dateState = formState.dateState;
            cityState = new CityState(option, hardEnforce, allowedBrandsCityOptions, dateState);
        }

        return new UiState(args, shortcutIndex, cityState, billingFields);
    }
}
