/*
 * Packs many unrelated one-argument callbacks into a single Function1 class, choosing the behavior
 * by the switchId fixed at construction. invoke casts its argument to the type the chosen branch
 * expects, so pairing an id with the wrong input type throws ClassCastException. Branches range
 * from payment-result classification and country labels with flag symbols to semantics tagging,
 * plain conversions and callbacks that just return Unit. Branch 16 builds an instance with id 18
 * to map dispatcher states to their values, and any id outside 0 to 28 falls to the default
 * branch.
 */
package unnamed;

import android.content.Intent;

import com.welsaza.android.ui.PlaceSearchFragment;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {

    /**
     * Set once per instance; selects the branch taken in invoke.
     */
    public final int switchId;

    public SwitchFunction(int switchId) {
        this.switchId = switchId;
    }

    @Override
    public Object invoke(Object it) {

        Object VALUE = null;
        switch (switchId) {
            // Success and failure give true. A challenge gives false when its state is the
            // confirmation-option type or an authentication state with mode DISABLED, and true
            // otherwise. Any other result type is reported as unexpected and yields null rather
            // than a Boolean.
            case 0: {
                PaymentResult input = (PaymentResult) it;
                if ((input instanceof SuccessResult) || (input instanceof FailureResult)) {
                    VALUE = true;
                    return VALUE;
                } else if (input instanceof ChallengeResult) {
                    ChallengeState challenge = ((ChallengeResult) input).state;
                    VALUE = !((challenge instanceof GooglePayConfirmationOption) ||
                            ((challenge instanceof AuthenticationState) && ((AuthenticationState) challenge).mode == AuthenticationMode.DISABLED));
                    return VALUE;
                } else {
                    ErrorUtils.reportUnexpected();
                    return null;
                }
            }
            // Builds a country text: the flag symbol joined with no separator to the region label
            // padded by two spaces on each side. The padded part stays null when the code is not
            // in regionsByCode.
            case 1: {
                CountryRequest it2 = (CountryRequest) it;
                CountryCodeState codeState = it2.countryCodeState;
                String code = codeState.code;
                String flag = "\ud83c\udf10";
                // Two-letter region codes become a pair of regional indicator symbols
                if (code.length() == 2) {
                    // Subtracting -127397 adds 127397, so 'U' (85) becomes 127482 and 'S' (83)
                    // becomes 127480. Each such code point needs two UTF-16 chars, hence toChars
                    // and the array concatenation.
                    int first = Character.codePointAt(code, 0) - -127397;
                    int second = Character.codePointAt(code, 1) - -127397;
                    char[] firstChars = Character.toChars(first);
                    char[] secondChars = Character.toChars(second);
                    int firstLength = firstChars.length;
                    int secondLength = secondChars.length;
                    char[] chars = Arrays.copyOf(firstChars, firstLength + secondLength);
                    System.arraycopy(secondChars, 0, chars, firstLength, secondLength);
                    flag = new String(chars);
                }
                PhoneMetadataCompanion companion = PhoneMetadataRegistry.Companion;
                Map regions = PhoneMetadataRegistry.regionsByCode;
                // Upper-casing with Locale.ROOT keeps the lookup key independent of the device
                // locale.
                String upperCode = codeState.code.toUpperCase(Locale.ROOT);
                RegionInfo region = (RegionInfo) regions.get(upperCode);
                String label = region != null ? region.label : null;
                String padded = null;
                if (label != null) {
                    padded = StringHelper.concat("  ", label, "  ");
                }
                return CollectionUtils.join(ArrayUtils.toList(flag, padded), "", null, null, null, 62);
            }
            case 2: {
                PhoneMetadataRegistry it3 = (PhoneMetadataRegistry) it;
                return it3.getRegions();
            }
            case 3: {
                PhoneMetadataRegistry it4 = (PhoneMetadataRegistry) it;
                return it4.getCallingCodes();
            }
            // Same flag and region lookup as branch 1, but joins the flag, the request's display
            // name and the unpadded label with single spaces.
            case 4: {
                CountryRequest it5 = (CountryRequest) it;
                CountryCodeState codeState = it5.countryCodeState;
                String code = codeState.code;
                String flag = "\ud83c\udf10";
                // Two-letter region codes become a pair of regional indicator symbols
                if (code.length() == 2) {
                    int first = Character.codePointAt(code, 0) - -127397;
                    int second = Character.codePointAt(code, 1) - -127397;
                    char[] firstChars = Character.toChars(first);
                    char[] secondChars = Character.toChars(second);
                    int firstLength = firstChars.length;
                    int secondLength = secondChars.length;
                    char[] chars = Arrays.copyOf(firstChars, firstLength + secondLength);
                    System.arraycopy(secondChars, 0, chars, firstLength, secondLength);
                    flag = new String(chars);
                }
                String displayName = it5.displayName;
                PhoneMetadataCompanion companion = PhoneMetadataRegistry.Companion;
                Map regions = PhoneMetadataRegistry.regionsByCode;
                String upperCode = codeState.code.toUpperCase(Locale.ROOT);
                RegionInfo region = (RegionInfo) regions.get(upperCode);
                String label = null;
                if (region != null) {
                    label = region.label;
                }
                return CollectionUtils.join(ArrayUtils.toList(flag, displayName, label), " ", null, null, null, 62);
            }
            // Returns the pair's second element; the booleanValue call throws NullPointerException
            // when that element is null.
            case 5: {
                Pair2 input = (Pair2) it;
                Boolean second = (Boolean) input.second;
                second.booleanValue();
                return second;
            }
            // Casts the feature and returns Unit without using it.
            case 6: {
                GeocodingFeature p1 = (GeocodingFeature) it;
                PlaceSearchCompanion companion = PlaceSearchFragment.Companion;
                return Unit.INSTANCE;
            }
            // Always throws the error that ComposerHelper builds from the argument, so this branch
            // never returns normally.
            case 7: {
                Object p1 = it;
                throw ComposerHelper.createError(p1);
            }
            case 8: {
                ToggleState p1 = (ToggleState) it;
                p1.enabled = true;
                return Unit.INSTANCE;
            }
            // Branches 9 and 10 tag the scope with a fixed test tag, while 11 sets markerKey to
            // Unit instead.
            case 9: {
                SemanticsScope p1 = (SemanticsScope) it;
                TestTags.tag(p1, "CircularProgressIndicator");
                return Unit.INSTANCE;
            }
            case 10: {
                SemanticsScope p1 = (SemanticsScope) it;
                TestTags.tag(p1, "CompletedIcon");
                return Unit.INSTANCE;
            }
            case 11: {
                SemanticsScope p1 = (SemanticsScope) it;
                PropertyRef[] properties = TestTags.delegatedProperties;
                p1.setProperty(SemanticsKeys.markerKey, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            // Branches 12 to 14 ignore their input beyond the cast: they return Empty.VALUE, the
            // holder itself and Unit.
            case 12: {
                Marker p1 = (Marker) it;
                return Empty.VALUE;
            }
            case 13: {
                ValueHolder obj = (ValueHolder) it;
                return obj;
            }
            case 14: {
                Intent p1 = (Intent) it;
                return Unit.INSTANCE;
            }
            case 15: {
                Event it6 = (Event) it;
                return it6.toString();
            }
            // When the resource, its snapshot and the snapshot's dispatcher are all non-null, the
            // dispatcher is mapped through a new branch-18 function that reads each state's value;
            // otherwise BackPressUtils.of(null) is returned. snapshot() is called again for the
            // transform rather than reusing the first result.
            case 16: {
                StateResource it7 = (StateResource) it;
                ResourceSnapshot snapshot;
                SnapshotDispatcher param;
                if (it7 != null && (snapshot = it7.snapshot()) != null) {
                    param = snapshot.state.dispatcher;
                } else {
                    param = null;
                }
                return param != null ? BackPressUtils.transform(it7.snapshot().state.dispatcher, new SwitchFunction(18)) : BackPressUtils.of(null);
            }
            // Null input maps to null instead of throwing.
            case 17:
                return it != null ? ((Payload) it).data : null;
            case 18: {
                StateValue it7 = (StateValue) it;
                return it7.value;
            }
            // Adds no headers: the connection is cast and Unit is returned.
            case 19: {
                HttpsURLConnection $this$addRequestHeadersInternal = (HttpsURLConnection) it;
                Unit value = Unit.INSTANCE;
                return value;
            }
            // Always throws UnsupportedStubException once the argument casts to Producer.
            case 20: {
                Producer p1 = (Producer) it;
                throw new UnsupportedStubException(0);
            }
            // Branches 21 and 23 render the Boolean as "true" or "false"; a null argument throws
            // NullPointerException on unboxing.
            case 21: {
                return String.valueOf(((Boolean) it).booleanValue());
            }
            case 22: {
                String it8 = (String) it;
                return new TextDisplay(it8, true);
            }
            case 23: {
                return String.valueOf(((Boolean) it).booleanValue());
            }
            case 24: {
                Map it9 = (Map) it;
                return new Colors(it9);
            }
            case 25:
                return Unit.INSTANCE;
            // A null state yields null here; branch 27 likewise yields false for null and
            // otherwise the enabled flag.
            case 26: {
                ConfirmationState it10 = (ConfirmationState) it;
                return it10 != null ? it10.state : null;
            }
            case 27: {
                ConfirmationState it11 = (ConfirmationState) it;
                Object VALUE3 = false;
                if (it11 != null) {
                    if (it11.enabled) {
                        VALUE3 = true;
                    }
                }
                return VALUE3;
            }
            // Unboxing throws NullPointerException for a null Integer; otherwise the same object
            // is returned.
            case 28: {
                Integer integer = (Integer) it;
                integer.intValue();
                return integer;
            }
            // Reached by any id outside 0 to 28: joins the entry's label and the payment method
            // code with "-". The code is null unless the entry is a DetailedEntry with non-null
            // info.
            default: {
                SourceEntry p1 = (SourceEntry) it;
                DetailedEntry detailed = p1 instanceof DetailedEntry ? (DetailedEntry) p1 : null;
                Object code = null;
                if (detailed != null) {
                    PaymentMethodInfo info = detailed.info;
                    if (info != null) {
                        code = info.code;
                    }
                }
                return CollectionUtils.join(ArrayUtils.toList(p1.label(), code), "-", null, null, null, 62);
            }
        }
    }

    /**
     * The owner argument is accepted but not stored; only switchId is kept.
     */
    public SwitchFunction(Object owner, int switchId) {
        this.switchId = switchId;
    }
}
