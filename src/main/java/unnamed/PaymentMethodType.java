/*
 * Describes one payment method by an integer tag and answers spec, availability, definition and
 * form-building calls for it. Most methods send every tag to the same shared helper, passing this
 * type along. The tag makes a difference in three places: getDefinition, which picks the label,
 * icon and code; createFormSpec, which starts from getDefinition and retitles card and the default
 * type; and createFormFields, which builds the method's input fields. Any tag outside 0 to 7
 * behaves like US bank account in getDefinition and createFormSpec.
 */
package unnamed;

import com.welsaza.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PaymentMethodType implements PaymentMethodSpecFactory {

    /**
     * Tag compared by number in every switch below. The constants use 0 to 8, so a new method
     * needs a matching case in each switch that treats it specially.
     */
    public final int type;
    /**
     * Constant order fixes the tags. BLIK is 0 and US bank account is 8, which has no case of its
     * own and is reached through the default branches.
     */
    public static final PaymentMethodType BLIK = new PaymentMethodType(0);
    public static final PaymentMethodType BOLETO = new PaymentMethodType(1);
    public static final PaymentMethodType CARD = new PaymentMethodType(2);
    public static final PaymentMethodType INSTANT_DEBITS = new PaymentMethodType(3);
    public static final PaymentMethodType KONBINI = new PaymentMethodType(4);
    public static final PaymentMethodType LINK_CARD_BRAND = new PaymentMethodType(5);
    public static final PaymentMethodType SWISH = new PaymentMethodType(6);
    public static final PaymentMethodType UPI = new PaymentMethodType(7);
    public static final PaymentMethodType US_BANK_ACCOUNT = new PaymentMethodType(8);

    /**
     * The constructor is public, so any int can be used as a tag. Values above 7 take the default
     * branches, which describe US bank account.
     */
    public PaymentMethodType(int id) {
        this.type = id;
    }

    @Override
    public FormSpec createFormSpec(boolean hasSavedPaymentMethods, PaymentMethodIncentive incentive) {
        return switch (this.type) {
            case 0 -> getDefinition().toFormSpec(incentive);
            case 1 -> getDefinition().toFormSpec(incentive);
            case 2 -> FormSpec.copy(getDefinition().toFormSpec(incentive), ResolvableStrings.resource(hasSavedPaymentMethods
                    ? R.string.stripe_paymentsheet_add_new_card
                    : R.string.stripe_paymentsheet_add_card), null, 508);
            case 3 -> getDefinition().toFormSpec(incentive);
            case 4 -> getDefinition().toFormSpec(incentive);
            case 5 -> getDefinition().toFormSpec(incentive);
            case 6 -> getDefinition().toFormSpec(incentive);
            case 7 -> getDefinition().toFormSpec(incentive);
            default -> FormSpec.copy(getDefinition().toFormSpec(incentive), ResolvableStrings.resource(R.string.stripe_paymentsheet_add_us_bank_account), null, 508);
        };
    }

    @Override
    public List createFormElements(PaymentMethodInfo metadata, ConfirmationState state, ArrayList billingDetailsCollectionConfiguration, FormElementsArgs formElementsFactory) {
        return switch (this.type) {
            case 0 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            case 1 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            case 2 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            case 3 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            case 4 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            case 5 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            case 6 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            case 7 -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
            default -> FormElementsHelper.defaultFormElements(this, metadata, state, billingDetailsCollectionConfiguration, formElementsFactory);
        };
    }

    @Override
    public boolean isAvailable(PaymentMethodInfo metadata, ArrayList billingDetailsCollectionConfiguration) {
        return switch (this.type) {
            case 0 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            case 1 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            case 2 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            case 3 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            case 4 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            case 5 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            case 6 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            case 7 -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
            default -> LayoutUtils.defaultIsAvailable(this, metadata, billingDetailsCollectionConfiguration);
        };
    }

    @Override
    public SupportedMethodInfo createFlowSpec(ConfirmationState state, PaymentMethodInfo metadata, ArrayList billingDetailsCollectionConfiguration) {
        return switch (this.type) {
            case 0 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            case 1 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            case 2 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            case 3 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            case 4 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            case 5 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            case 6 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            case 7 -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
            default -> LayoutUtils.defaultFlowSpec(this, state, metadata, billingDetailsCollectionConfiguration);
        };
    }

    @Override
    public FormSpec createSpec(PaymentMethodInfo metadata, ConfirmationState state, ArrayList billingDetailsCollectionConfiguration,
            boolean hasSavedPaymentMethods) {
        return switch (this.type) {
            case 0 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            case 1 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            case 2 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            case 3 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            case 4 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            case 5 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            case 6 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            case 7 -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
            default -> LayoutUtils.defaultSpec(this, metadata, state, billingDetailsCollectionConfiguration, hasSavedPaymentMethods);
        };
    }

    @Override
    public SupportedMethodInfo getDefinition() {
        return switch (this.type) {
            case 0 -> new SupportedMethodInfo(BlikPaymentMethod.INSTANCE, null, R.string.stripe_paymentsheet_payment_method_blik,
                    R.drawable.stripe_ic_paymentsheet_pm_blik, null, false, null, null, 226);
            case 1 -> new SupportedMethodInfo(BoletoPaymentMethod.INSTANCE, null, R.string.stripe_paymentsheet_payment_method_boleto,
                    R.drawable.stripe_ic_paymentsheet_pm_boleto, null, false, null, null, 226);
            // Card is the only instance-based definition that passes true in the sixth position
            // and an outlined icon, where the others pass false and null.
            case 2 -> new SupportedMethodInfo(CardPaymentMethod.INSTANCE, null, R.string.stripe_paymentsheet_payment_method_card,
                    R.drawable.stripe_ic_paymentsheet_pm_card, null, true, null,
                    Integer.valueOf(R.drawable.stripe_ic_paymentsheet_pm_card_outlined), 66);
            case 3 -> new SupportedMethodInfo(R.string.stripe_paymentsheet_payment_method_instant_debits,
                    R.drawable.stripe_ic_paymentsheet_pm_bank, 256, InstantDebitsPaymentMethod.TYPE.code, "link_instant_debits", true);
            case 4 -> new SupportedMethodInfo(KonbiniPaymentMethod.INSTANCE, null, R.string.stripe_paymentsheet_payment_method_konbini,
                    R.drawable.stripe_ic_paymentsheet_pm_konbini, null, false, null, null, 226);
            // Link card brand has the same label, icon, number and code as instant debits. The two
            // differ only in the string: link_card_brand here, link_instant_debits above.
            case 5 -> new SupportedMethodInfo(R.string.stripe_paymentsheet_payment_method_instant_debits,
                    R.drawable.stripe_ic_paymentsheet_pm_bank, 256, InstantDebitsPaymentMethod.TYPE.code, "link_card_brand", true);
            case 6 -> new SupportedMethodInfo(SwishPaymentMethod.INSTANCE, null, R.string.stripe_paymentsheet_payment_method_swish,
                    R.drawable.stripe_ic_paymentsheet_pm_swish, null, false, null, null, 226);
            case 7 -> new SupportedMethodInfo(UpiPaymentMethod.INSTANCE, null, R.string.stripe_paymentsheet_payment_method_upi,
                    R.drawable.stripe_ic_paymentsheet_pm_upi, null, false, null, null, 226);
            // The default branch describes US bank account. It passes 258 where the instant-debit
            // forms pass 256, and passes no extra string.
            default -> new SupportedMethodInfo(R.string.stripe_paymentsheet_payment_method_us_bank_account,
                    R.drawable.stripe_ic_paymentsheet_pm_bank, 258, UsBankAccountPaymentMethod.TYPE.code, null, true);
        };
    }

    @Override
    public List createFormFields(ConfirmationState info, FormElementsArgs config) {
        // Shared values for the branches below. Comparing against never decides whether address
        // fields are added.
        AddressCollectionMode never = AddressCollectionMode.Never;
        EmailField email = ContactField.Email;
        NameField name = ContactField.Name;
        EmptyListSingleton emptyList = EmptyListSingleton.INSTANCE;
        return switch (this.type) {
            // BLIK: a single untitled section holding InputFieldSpec(0).
            case 0 -> {
                RuleSetBuilder builder = new RuleSetBuilder(config);
                FormSection section = PaymentFormState.section(null, CollectionUtils.singleton(new InputFieldSpec(0)));
                builder.sections.add(section);
                yield builder.build();
            }
            case 1 -> {
                // Boleto: a tax id text field keyed boleto[tax_id], with name and email passed to
                // addIfEnabled before the field's own section is added.
                FieldIdentifier key = FieldIdentifiers.create("boleto[tax_id]");
                ResolvableString label = ResolvableStrings.formatted(R.string.stripe_boleto_tax_id_label, new Object[0]);
                PhoneNumberInputConfig textConfig = new PhoneNumberInputConfig(label, 0, 2, null, false, 56);
                // The initial value is read by key from config.initialValues. A missing key gives
                // null.
                String initialValue = (String) config.initialValues.get(key);
                TextFieldController controller = new TextFieldController(textConfig, initialValue, null, 4);
                SimpleTextElement element = new SimpleTextElement(key, controller);
                RuleSetBuilder builder = new RuleSetBuilder(config);
                builder.addIfEnabled(name);
                builder.addIfEnabled(email);
                FormSection section = PaymentFormState.section(null, CollectionUtils.singleton(element));
                builder.sections.add(section);
                Set countries = SetUtils.setOf("BR");
                // Address collection is switched on, limited to the country set {"BR"}, whenever
                // the billing address mode is anything other than Never.
                if (config.billingCollection.address != never) {
                    builder.collectAddress = true;
                    builder.addressCountries = countries;
                }
                yield builder.build();
            }
            case 2 -> {
                // Card: the card details section comes first, followed by optional billing fields,
                // optional save-for-future elements, an optional Link signup element and a mandate
                // element. The returned list keeps this order of adds.
                LinkInlineConfig linkInline = info.linkInlineConfig;
                boolean isSetupFlow = info.isSetupFlow;

                BillingCollectionConfig cardPaymentEnabledState = info.billingConfig;
                ListBuilder list = CollectionUtils.newBuilder();
                LinkedHashMap initialValues = config.initialValues;
                // The billing config's collectsName flag is passed into the card section,
                // alongside the card range source, card scan config, brand choice and brand
                // filter.
                list.add(new CardDetailsSection(config.cardRangeSource, initialValues, config.cardScanConfig,
                        cardPaymentEnabledState.collectsName(), config.brandChoice, config.brandFilter,
                        FieldIdentifiers.create("card_details")));

                AddressCollectionMode addressMode = cardPaymentEnabledState.address;
                // Billing fields are added only if an address, a phone number or an email is
                // collected. With mode Never and neither contact field, the whole block is
                // skipped.
                if (addressMode != never || cardPaymentEnabledState.collectsPhone() || cardPaymentEnabledState.collectsEmail()) {
                    Set countries = cardPaymentEnabledState.allowedCountries();
                    boolean collectsPhone = cardPaymentEnabledState.collectsPhone();
                    boolean collectsEmail = cardPaymentEnabledState.collectsEmail();
                    // Maps AddressCollectionMode by ordinal: 0 becomes Automatic, 1 becomes Never
                    // and 2 becomes Full. Reordering that enum changes the mapping. Any other
                    // ordinal calls ErrorUtils.unreachable and the branch yields null.
                    int ordinal = addressMode.ordinal();
                    BillingAddressMode billingMode;
                    if (ordinal == 0) {
                        billingMode = BillingAddressMode.Automatic;
                    } else if (ordinal == 1) {
                        billingMode = BillingAddressMode.Never;
                    } else if (ordinal == 2) {
                        billingMode = BillingAddressMode.Full;
                    } else {
                        ErrorUtils.unreachable();
                        yield null;
                    }

                    BillingAddressConfig addressConfig = new BillingAddressConfig(false, collectsPhone, collectsEmail, billingMode, 16);
                    AddressSpecSource addressSpecSource = config.addressSpecSource;
                    Map overrideValues = config.overrideValues;
                    CheckboxElement sameAsShippingElement = null;
                    // A same-as-shipping checkbox is built only when overrideValues is present and
                    // holds a value for SAME_AS_SHIPPING that toBooleanStrictOrNull turns into a
                    // non-null Boolean. That Boolean sets the box's initial checked state.
                    if (overrideValues != null) {
                        FieldIdentifier sameAsShippingId = FieldIdentifier.SAME_AS_SHIPPING;
                        String value = (String) overrideValues.get(sameAsShippingId);
                        if (value != null) {
                            Boolean parsed = StringUtils.toBooleanStrictOrNull(value);
                            if (parsed != null) {
                                boolean checked = parsed;
                                CheckboxController checkboxController = new CheckboxController(checked);
                                sameAsShippingElement = new CheckboxElement(sameAsShippingId, checkboxController);
                            }
                        }
                    }

                    FieldIdentifier billingId = FieldIdentifiers.create("credit_billing");
                    // The billing section receives the initial values, the override values, the
                    // allowed countries, the address spec source, the optional checkbox and the
                    // address config built above.
                    BillingAddressSection billingDetailsSpec = new BillingAddressSection(billingId, initialValues, countries,
                            addressSpecSource, sameAsShippingElement, overrideValues, addressConfig, 264);

                    // The section is titled contact information when the mapped mode is Never but
                    // email or phone is shown, and billing details otherwise. The section and the
                    // checkbox, which is null when none was built, both go through filterNotNull
                    // before being added.
                    list.addAll(ArrayUtils.filterNotNull(new FormElement[]{PaymentFormState.section(
                            (addressConfig.addressMode == BillingAddressMode.Never && (addressConfig.showEmail || addressConfig.showPhone) ?
                                ResolvableStrings.formatted(R.string.stripe_contact_information, new Object[0]) :
                                ResolvableStrings.formatted(R.string.stripe_billing_details, new Object[0])),
                            CollectionUtils.singleton(billingDetailsSpec)), sameAsShippingElement}));
                }

                IntentData intentData = info.intentData;
                // Save availability is checked with the card code, method options, intent data and
                // whether a customer exists. Its elements are added only outside setup flow, but
                // the flag also feeds the mandate element and the padding below.
                boolean saveAvailable = SaveForFutureHelper.isSaveAvailable("card", info.methodOptions, intentData, info.customer != null);
                if (saveAvailable && !isSetupFlow) {
                    SaveForFutureHelper.addSaveElements(list, info, config);
                }

                LinkSupport linkSupport;
                SignupMode signupMode;
                // Link signup is added only when the inline Link config has a signup mode and
                // config provides linkSupport. Otherwise signupMode stays null, which then selects
                // the saveAvailable-based padding.
                if ((linkInline != null ? linkInline.signupMode : null) != null && (linkSupport = config.linkSupport) != null) {
                    list.add(new LinkSignupElement(linkInline.signupMode, linkInline.settings, linkSupport,
                            config.signupState, config.onSignupStateChanged, config.linkSignupOptIn));
                    signupMode = linkInline.signupMode;
                } else {
                    signupMode = null;
                }

                MethodType cardType = CardPaymentMethod.TYPE;
                boolean matchesType = info.matchesType(cardType);
                // Setup flow always gets the card mandate element. Outside setup flow, a mandate
                // notice is added only when the state matches both the card code and the card
                // type.
                if (isSetupFlow) {
                    FieldIdentifier mandateId = FieldIdentifiers.create("card_mandate");
                    String merchantName = info.merchantName;
                    boolean initiallyChecked = config.checkboxInitiallyChecked;
                    CheckboxState checkboxState = config.checkboxState;
                    ValueFlow checkedFlow;
                    // When no checkbox state or no checked flow is supplied, the mandate element
                    // gets BackPressUtils.valueFlow(null) instead.
                    if (checkboxState == null || (checkedFlow = checkboxState.checkedFlow) == null) {
                        checkedFlow = BackPressUtils.valueFlow(null);
                    }
                    list.add(new CardMandateElement(mandateId, signupMode, saveAvailable, merchantName, checkedFlow, initiallyChecked));
                } else if (info.matchesCode(cardType.code) && matchesType) {
                    FieldIdentifier mandateId = FieldIdentifiers.create("card_mandate");
                    // Top padding is 0 for signup alongside save-for-future and 4 for signup
                    // instead of it. Otherwise it is 6 when saving is available and 2 when it is
                    // not. For example, with no Link signup and saving available, the padding is
                    // 6.
                    float topPadding = (signupMode == SignupMode.AlongsideSaveForFutureUse) ? 0.0f
                            : (signupMode == SignupMode.InsteadOfSaveForFutureUse) ? 4.0f
                            : (saveAvailable ? 6.0f : 2.0f);

                    // The notice names the merchant through a one-element list built from
                    // info.merchantName.
                    List merchantNames = CollectionUtils.singleton(info.merchantName);
                    list.add(new NotificationSync(mandateId, R.string.stripe_paymentsheet_card_mandate, merchantNames, topPadding, 16));
                }

                yield CollectionUtils.buildList(list);
            }
            case 4 -> {
                // Konbini: a confirmation number text field keyed KONBINI_CONFIRMATION_NUMBER and
                // prefilled from initialValues, with name and email passed to addIfEnabled. Unlike
                // Boleto it uses different text field settings and never collects an address.
                FieldIdentifier key = FieldIdentifier.KONBINI_CONFIRMATION_NUMBER;
                ResolvableString label = ResolvableStrings.formatted(R.string.stripe_konbini_confirmation_number_label, new Object[0]);
                PhoneNumberInputConfig textConfig = new PhoneNumberInputConfig(label, 0, 4, null, true, 40);
                String initialValue = (String) config.initialValues.get(key);
                TextFieldController controller = new TextFieldController(textConfig, initialValue, null, 4);
                SimpleTextElement element = new SimpleTextElement(key, controller);
                RuleSetBuilder builder = new RuleSetBuilder(config);
                builder.addIfEnabled(name);
                builder.addIfEnabled(email);
                FormSection section = PaymentFormState.section(null, CollectionUtils.singleton(element));
                builder.sections.add(section);
                yield builder.build();
            }
            // Swish: only what RuleSetBuilder builds from config, with no method-specific section.
            case 6 -> new RuleSetBuilder(config).build();
            case 7 -> {
                // UPI: one section titled with the UPI id prompt, holding InputFieldSpec(1).
                InputFieldSpec upi = new InputFieldSpec(1);
                ResolvableString label = ResolvableStrings.formatted(R.string.stripe_paymentsheet_buy_using_upi_id, new Object[0]);
                FormSection section = PaymentFormState.section(label, CollectionUtils.singleton(upi));

                RuleSetBuilder builder = new RuleSetBuilder(config);
                builder.sections.add(section);
                yield builder.build();
            }

            // Instant debits, link card brand, US bank account and any unknown tag reach this
            // branch and get no fields.
            default -> emptyList;
        };
    }
}
