/*
 * Builds a ConfirmationRequest from a ConfirmationState plus settings fixed in the constructor.
 * The value map is assembled in a fixed order: billing name, email, phone and address fields
 * first, then the flattened entries of the paragraphStyle source, then the flattened entries of
 * the span-style extras re-keyed into the extras destination. The remaining request fields are
 * copied from the state or from this factory's fields, apart from showOption, which is derived
 * from the display options.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class RequestFactory {
   public final Source paragraphStyle;
   public final ExtraValues spanStyle;
   public final RequestSource source;
   public final RequestEnvironment environment;
   public final PlaceholderSettings placeholderStyle;
   public final FamilyResolver fontFamilyResolver;
   public final LineSettings maxLines;
   public final DisplayOptions density;
   public final Function1 onTextLayout;
   public final ResolverSettings resolver;
   public final Boolean minLines;
   public final boolean softWrap;
   public final boolean overflowVisible;

   public RequestFactory(RequestSource source, RequestEnvironment environment, FamilyResolver fontFamilyResolver, Function1 onTextLayout, Source paragraphStyle, DisplayOptions density, ExtraValues spanStyle, PlaceholderSettings placeholderStyle, boolean softWrap, LineSettings maxLines, boolean overflowVisible, Boolean minLines, ResolverSettings resolver) {
      this.source = source;
      this.environment = environment;
      this.fontFamilyResolver = fontFamilyResolver;
      this.onTextLayout = onTextLayout;
      this.paragraphStyle = paragraphStyle;
      this.density = density;
      this.spanStyle = spanStyle;
      this.placeholderStyle = placeholderStyle;
      this.softWrap = softWrap;
      this.maxLines = maxLines;
      this.overflowVisible = overflowVisible;
      this.minLines = minLines;
      this.resolver = resolver;
   }

   /**
    * flag is passed through unchanged as one of the request arguments.
    */
   public final ConfirmationRequest createRequest(ConfirmationState state, boolean flag) {
      String label = state.label;
      StatementInfo statement = state.statement;
      BillingDetails billingDetails = state.billingDetails;
      Source paragraphStyle = this.paragraphStyle;
      // The shared empty map stands for both the initial values and the extras when the matching
      // setting is null.
      Map extras = EmptyMaps.INSTANCE;
      Map initialValues;
      if (paragraphStyle != null) {
         Map values = paragraphStyle.toMap();
         LinkedHashMap flattened = new LinkedHashMap();
         // MapFlattener writes the nested map into flattened, starting with an empty key prefix.
         MapFlattener.flatten(values, "", flattened);
         initialValues = flattened;
      } else {
         initialValues = extras;
      }

      ExtraValues spanStyle = this.spanStyle;
      if (spanStyle != null) {
         Map values = spanStyle.toMap();
         LinkedHashMap flattened = new LinkedHashMap();
         MapFlattener.flatten(values, "", flattened);
         // The new map is presized from the flattened count, since re-keying keeps one entry per
         // flattened entry.
         LinkedHashMap remapped = new LinkedHashMap(Maps.mapCapacity(flattened.size()));

         // every extra value is re-keyed into the extras destination
         for (Map.Entry entry : (Set<Map.Entry>) flattened.entrySet()) {
            IdentifierSpec key = (IdentifierSpec) entry.getKey();
            String value = key.value;
            // Only the destination changes; the key's value and ignoreField flag are kept.
            boolean ignoreField = key.ignoreField;
            key = new IdentifierSpec(value, ignoreField, FieldDestination.Extras);
            remapped.put(key, entry.getValue());
         }

         extras = remapped;
      }

      // Each billing field is null when billingDetails is null, and each address field is also
      // null when the address is missing; the pair is still created, so all nine keys are always
      // present in the merged map.
      String name;
      if (billingDetails != null) {
         name = billingDetails.name;
      } else {
         name = null;
      }

      Pair namePair = new Pair(IdentifierSpec.NAME, name);
      String email;
      if (billingDetails != null) {
         email = billingDetails.email;
      } else {
         email = null;
      }

      Pair emailPair = new Pair(IdentifierSpec.EMAIL, email);
      String phone;
      if (billingDetails != null) {
         phone = billingDetails.phone;
      } else {
         phone = null;
      }

      Pair phonePair = new Pair(IdentifierSpec.PHONE, phone);
      String line1;
      if (billingDetails != null) {
         Address address = billingDetails.address;
         if (address != null) {
            line1 = address.line1;
         } else {
            line1 = null;
         }
      } else {
         line1 = null;
      }

      Pair line1Pair = new Pair(IdentifierSpec.LINE1, line1);
      String line2;
      if (billingDetails != null) {
         Address address = billingDetails.address;
         if (address != null) {
            line2 = address.line2;
         } else {
            line2 = null;
         }
      } else {
         line2 = null;
      }

      Pair line2Pair = new Pair(IdentifierSpec.LINE2, line2);
      String city;
      if (billingDetails != null) {
         Address address = billingDetails.address;
         if (address != null) {
            city = address.city;
         } else {
            city = null;
         }
      } else {
         city = null;
      }

      Pair cityPair = new Pair(IdentifierSpec.CITY, city);
      String stateName;
      if (billingDetails != null) {
         Address address = billingDetails.address;
         if (address != null) {
            stateName = address.state;
         } else {
            stateName = null;
         }
      } else {
         stateName = null;
      }

      Pair statePair = new Pair(IdentifierSpec.STATE, stateName);
      String country;
      if (billingDetails != null) {
         Address address = billingDetails.address;
         if (address != null) {
            country = address.country;
         } else {
            country = null;
         }
      } else {
         country = null;
      }

      Pair countryPair = new Pair(IdentifierSpec.COUNTRY, country);
      String postalCode;
      if (billingDetails != null) {
         Address address = billingDetails.address;
         if (address != null) {
            postalCode = address.postalCode;
         } else {
            postalCode = null;
         }
      } else {
         postalCode = null;
      }

      Pair postalCodePair = new Pair(IdentifierSpec.POSTAL_CODE, postalCode);
      // For example, billing details with a name and no address give a name value and null line1,
      // line2, city, state, country and postal code values.
      LinkedHashMap merged = Maps.linkedMapOf(namePair, emailPair, phonePair, line1Pair, line2Pair, cityPair, statePair, countryPair, postalCodePair);
      // Maps.plus combines the billing pairs with the initial values and then with the extras, in
      // that order.
      merged = (LinkedHashMap)Maps.plus(merged, initialValues);
      LinkedHashMap values = (LinkedHashMap)Maps.plus(merged, extras);
      AddressData addressData = state.addressData;
      Map addressValues;
      if (addressData != null) {
         // Address values are built only when the state carries address data, and are built from
         // that data together with the billing details; otherwise the request gets null.
         addressValues = AddressMaps.toFieldMap(addressData, billingDetails);
      } else {
         addressValues = null;
      }

      boolean showOption;
      // showOption is true only when the display options exist and resolve to a mode that is
      // neither null nor DisplayMode.Blank.
      if (this.density != null) {
         DisplayMode mode = DisplayOptionsUtils.resolveMode(this.density);
         if (mode != null && mode != DisplayMode.Blank) {
            showOption = true;
         } else {
            showOption = false;
         }
      } else {
         showOption = false;
      }

      RequestMode requestMode = state.mode;
      RequestConfig config = state.config;
      RequestSource source = this.source;
      RequestEnvironment environment = this.environment;
      PlaceholderSettings placeholderStyle = this.placeholderStyle;
      // Argument order follows the ConfirmationRequest constructor, so the stored fields land in
      // positions that do not match their names here.
      return new ConfirmationRequest(source, environment, values, placeholderStyle, addressValues, showOption, label, statement, requestMode, flag, this.onTextLayout, config, this.softWrap, this.maxLines, this.fontFamilyResolver, this.overflowVisible, this.minLines, this.resolver);
   }
}
