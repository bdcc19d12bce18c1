/*
 * Builds the analytics event sent when a customer session starts. The constructor picks one of two
 * event names from the kind's ordinal. params flattens the session config into a nested map,
 * mostly made of booleans that show whether each setting was changed from its default or supplied
 * at all, and returns it under the single key "cs_config". The appearance section also gets a
 * derived "usage" flag that is true when any of its own boolean flags, or any flag in its nested
 * primary-button or embedded maps, is true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CustomerSessionInitEvent extends AnalyticsEvent {
    public CustomerSessionInitEvent(CustomerSessionConfig configuration, CustomerKind kind) {
        super();
        // config is assigned before kind is checked, and both arguments must be non-null.
        config = Objects.requireNonNull(configuration);
        Objects.requireNonNull(kind);

        // Ordinal 0 maps to the adapter event name and ordinal 1 to the session event name. Any
        // other ordinal is routed to ErrorUtils.unreachable.
        switch (kind.ordinal()) {
            case 0:
                this.eventName = "cs_init_with_customer_adapter";
                return;
            case 1:
                this.eventName = "cs_init_with_customer_session";
                return;

            default:
                ErrorUtils.unreachable();
                throw null;
        }
    }

    public final CustomerSessionConfig config;
    public final String eventName;

    @Override
    public String name() {
        return this.eventName;
    }

    @Override
    public Map params() {
        CustomerSessionConfig config = this.config;
        Boolean googlePayEnabled = config.googlePayEnabled;
        Pair2 pair2 = new Pair2("google_pay_enabled", googlePayEnabled);
        // This is true when default billing details were provided. The value is not included.
        Boolean billingConfigEnabled = config.defaultBillingDetails.isProvided();

        Pair2 pair3 = new Pair2("default_billing_details", billingConfigEnabled);

        AppearanceConfig appearance = config.appearance;

        FontConfig font = appearance.typography;
        CornerConfig corner = appearance.shapes;
        ColorConfig colors = appearance.primaryButton;
        BorderConfig border = colors.shape;

        // Primary-button flags: the two colour entries are true when they differ from their
        // reference constants, and the shape and font entries are true when the value is set,
        // meaning non-null.
        boolean primaryColorsEnabled = !ObjectsUtil.equal(colors.colorsLight, PrimaryButtonColors.DEFAULT);
        Pair2 pair4 = new Pair2("colorsLight", primaryColorsEnabled);
        boolean disabledColorsEnabled = !ObjectsUtil.equal(colors.colorsDark, PrimaryButtonColors.DISABLED);
        Pair2 pair5 = new Pair2("colorsDark", disabledColorsEnabled);
        boolean cornerRadiusEnabled = border.cornerRadius != null;
        Pair2 pair6 = new Pair2("corner_radius", cornerRadiusEnabled);
        boolean borderWidthEnabled = border.borderStrokeWidth != null;
        Pair2 pair7 = new Pair2("border_width", borderWidthEnabled);
        boolean primaryFontEnabled = colors.typography.fontResId != null;
        Pair2 pair8 = new Pair2("font", primaryFontEnabled);
        Map primaryButton = JsonMaps.mapOf(pair4, pair5, pair6, pair7, pair8);

        boolean themeColorsLightEnabled = !ObjectsUtil.equal(appearance.colorsLight, ThemeDefaults.DEFAULT_LIGHT);
        Pair2 pair9 = new Pair2("colorsLight", themeColorsLightEnabled);
        boolean themeColorsDarkEnabled = !ObjectsUtil.equal(appearance.colorsDark, ThemeDefaults.DEFAULT_DARK);
        Pair2 pair10 = new Pair2("colorsDark", themeColorsDarkEnabled);
        boolean cornerRadiusFactorEnabled = corner.cornerRadius != Defaults.SHAPES.cornerRadius;
        Pair2 pair11 = new Pair2("corner_radius", cornerRadiusFactorEnabled);
        boolean borderWidthFactorEnabled = corner.borderStrokeWidth != Defaults.SHAPES.borderStrokeWidth;
        Pair2 pair12 = new Pair2("border_width", borderWidthFactorEnabled);
        boolean fontEnabled = font.fontResId != null;
        Pair2 pair13 = new Pair2("font", fontEnabled);
        boolean sizeScaleFactorEnabled = font.sizeScaleFactor != Defaults.TYPOGRAPHY.sizeScaleFactor;
        Pair2 pair14 = new Pair2("size_scale_factor", sizeScaleFactorEnabled);
        // linkedMapOf yields a LinkedHashMap, which keeps insertion order and stays mutable, so
        // the embedded map and "usage" can be added later.
        LinkedHashMap theme = JsonMaps.linkedMapOf(pair9, pair10, pair11, pair12, pair13, pair14, new Pair2("primary_button", primaryButton));

        EmbeddedAppearance embeddedAppearance = appearance.embeddedAppearance;

        RowStyle style = embeddedAppearance.style;
        boolean styleEnabled = !ObjectsUtil.equal(style, EmbeddedAppearance.DEFAULT.style);
        Pair2 pair15 = new Pair2("style", styleEnabled);
        String styleName;
        // The style class is mapped to a fixed analytics name. Any other style type reaches
        // unreachable, and params then returns null instead of a map.
        if (style instanceof FloatingButtonRowStyle) {
            styleName = "floating_button";
        } else if (style instanceof FlatWithRadioRowStyle) {
            styleName = "flat_with_radio";
        } else if (style instanceof FlatWithCheckmarkRowStyle) {
            styleName = "flat_with_checkmark";
        } else if (style instanceof FlatWithDisclosureRowStyle) {
            styleName = "flat_with_disclosure";
        } else {
            ErrorUtils.unreachable();
            return null;
        }
        Pair2 pair16 = new Pair2("row_style", styleName);
        Map embeddedPaymentElement = JsonMaps.mapOf(pair15, pair16);


        // The value here is a map, not a Boolean, so the usage scan below ignores it.
        theme.put("embedded_payment_element", embeddedPaymentElement);
        boolean primaryButtonUsed = primaryButton.values().contains(Boolean.TRUE);
        Collection themeValues = theme.values();
        Collection themeUsageCollection = new ArrayList();
        // Only Boolean values are kept. The nested "primary_button" and "embedded_payment_element"
        // maps are skipped here and checked separately.
        for (Object o : themeValues) {
            if (o instanceof Boolean) {
                themeUsageCollection.add(o);
            }
        }

        boolean themeNeedsColors = themeUsageCollection.contains(true);
        Collection embeddedValues = embeddedPaymentElement.values();
        Collection themeUsageCollection2 = new ArrayList();
        // The embedded map also holds the row_style string, which this filter drops, so only the
        // "style" flag can count.
        for (Object o : embeddedValues) {
            if (o instanceof Boolean) {
                themeUsageCollection2.add(o);
            }
        }

        boolean embeddedPaymentElementUsed = themeUsageCollection2.contains(true);
        // "usage" is added after the scans, so it never counts itself. For example, if only the
        // primary-button corner radius is set, every theme boolean is false but primaryButtonUsed
        // is true, so usage becomes true.
        theme.put("usage", themeNeedsColors || primaryButtonUsed || embeddedPaymentElementUsed);
        Pair2 pair17 = new Pair2("appearance", theme);
        Boolean allowsPaymentMethodsRemoval = this.config.allowsRemovalOfLastSavedPaymentMethod;
        Pair2 pair18 = new Pair2("allows_removal_of_last_saved_payment_method", allowsPaymentMethodsRemoval);

        List paymentMethodOrder = this.config.paymentMethodOrder;
        Pair2 pair19 = new Pair2("payment_method_order", paymentMethodOrder);

        BillingConfig billingConfig = this.config.billingDetailsCollectionConfiguration;

        Boolean attachDefaults = billingConfig.attachDefaults;
        Pair2 pair20 = new Pair2("attach_defaults", attachDefaults);

        // Each billing field is reported by its enum constant name.
        String name = billingConfig.name.name();
        Pair2 pair21 = new Pair2("name", name);
        String email = billingConfig.email.name();
        Pair2 pair22 = new Pair2("email", email);
        String phone = billingConfig.phone.name();
        Pair2 pair23 = new Pair2("phone", phone);
        String address = billingConfig.address.name();
        Pair2 pair24 = new Pair2("address", address);
        Map billingDetails = JsonMaps.mapOf(pair20, pair21, pair22, pair23, pair24);

        Pair2 pair25 = new Pair2("billing_details_collection_configuration", billingDetails);


        // An empty network list is treated like an absent one, so "preferred_networks" is null
        // rather than an empty string.
        List preferredNetworks = this.config.preferredNetworks;
        if (preferredNetworks.isEmpty()) {
            preferredNetworks = null;
        }
        String preferredNetworksText = null;
        if (preferredNetworks != null) {
            // The non-empty list is joined into one string, with each element converted by
            // MapperFunction.
            preferredNetworksText = CollectionUtils.joinToString(preferredNetworks, null, null, null, new MapperFunction(10), 31);
        }

        Pair2 pair26 = new Pair2("preferred_networks", preferredNetworksText);

        CardBrandAcceptance cardBrandAcceptance = this.config.cardBrandAcceptance;

        // Any acceptance policy other than CardBrandAcceptanceAny is reported as true.
        boolean isNonDefaultCardBrandAcceptance = !(cardBrandAcceptance instanceof CardBrandAcceptanceAny);
        Pair2 pair27 = new Pair2("card_brand_acceptance", isNonDefaultCardBrandAcceptance);

        Boolean cardScanEnabled = this.config.openCardScanAutomatically;
        Pair2 pair28 = new Pair2("open_card_scan_automatically_enabled", cardScanEnabled);

        Map csConfig = JsonMaps.mapOf(pair2, pair3, pair17, pair18, pair19, pair25, pair26, pair27, pair28);

        // The single-entry map nests the whole config under "cs_config".
        return Collections.singletonMap("cs_config", csConfig);
    }
}
