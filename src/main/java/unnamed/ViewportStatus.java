/*
 * Bundles many unrelated single-method behaviours into one class whose instances differ only by a
 * kind number, which only toString reads, alongside static helpers. The largest part enhances
 * types from qualifier data: mapFlexibleType splits a flexible type into its bounds or handles a
 * simple type, and both call buildTypeProjection, which recurses back into mapFlexibleType for
 * each type argument. A shared qualifier index walks the type tree depth first, and each call
 * reports how many indices it used. isSensitiveInput chains guarded input-type and text checks,
 * including the Luhn test, and ErrorGuard can switch off the whole check or single steps.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.components.ComponentRegistrar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewportStatus implements RequestBodyConverter, ValueSupplier, ArrayFunction, ByteCodec, ElementCallback, ConstructorEquality, IndexMapper, PurchasesListener, BooleanProvider, CipherFactory, IndexMapping, UrlDataParser {
    /**
     * The shared constants use kinds 0 to 8, and the dispatcher constructor gives 19; in this
     * class only toString reads the value.
     */
    public final int kind;
    public static final ViewportStatus STATE_0 = new ViewportStatus(0);

    public static final ViewportStatus STATE_1 = new ViewportStatus(1);

    public static final ViewportStatus STATE_2 = new ViewportStatus(2);

    public static final ViewportStatus STATE_3 = new ViewportStatus(3);

    public static final ViewportStatus STATE_4 = new ViewportStatus(4);

    public static final ViewportStatus STATE_5 = new ViewportStatus(5);

    public static final ViewportStatus STATE_6 = new ViewportStatus(6);

    public static final ViewportStatus STATE_7 = new ViewportStatus(7);

    public static final ViewportStatus IDLE = new ViewportStatus(8);

    public ViewportStatus(int kind) {
        this.kind = kind;
    }

    public ViewportStatus(TaskDispatcher3 dispatcher) {
        this.kind = 19;
    }

    /**
     * Always throws IllegalArgumentException, naming parameter b for index 1 and a for any other
     * index; areEqual uses it when one of its arguments is null.
     */
    public static void reportNullArgument(int index) {
        Object[] args = new Object[3];
        if (index != 1) {
            args[0] = "a";
        } else {
            args[0] = "b";
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        args[2] = "equals";
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        throw new IllegalArgumentException(message);
    }

    @Override
    public byte[] slice(final int offset, final int length, final byte[] source) {
        final byte[] result = new byte[length];
        System.arraycopy(source, offset, result, 0, length);
        return result;
    }

    @Override
    public ParcelableType parse(final JSONObject jsonObject) throws JSONException {
        // Without a url key the result is null; otherwise the url string is parsed into a Uri and
        // paired with return_url, which optString gives as an empty string when absent.
        if (jsonObject.has("url")) {
            return new RedirectData(Objects.requireNonNull(Uri.parse(jsonObject.getString("url"))), jsonObject.optString("return_url"));
        }
        return null;
    }

    @Override
    public int toCompactIndex(final int n) {
        if (n <= 3) {
            return n;
        }
        if (n <= 6) {
            return n - 1;
        }
        return 6;
    }

    @Override
    public int toFullIndex(final int n) {
        if (n <= 2) {
            return n;
        }
        if (n <= 5) {
            return n + 1;
        }
        return 7;
    }

    @Override
    public Object apply(final Object o) {
        final Object[] array = (Object[]) o;
        if (array.length == 2) {
            return new LabeledValue((String) array[0], (EntryValue) array[1]);
        }
        ArrayErrors.wrongSize(array.length, "Array of size 2 expected but got ");
        return null;
    }

    /**
     * Rebuilds each component that has a name so that its factory is a NamedFactory wrapping the
     * original, keeping name, interfaces, dependencies, instantiation, kind and events. Unnamed
     * components are added unchanged, and the output keeps the registrar's order.
     */
    public List wrapComponentFactories(final ComponentRegistrar componentRegistrar) {
        final ArrayList list = new ArrayList();
        final Iterator<ComponentSpec> iterator = ((List<ComponentSpec>) (List) componentRegistrar.getComponents()).iterator();
        while (iterator.hasNext()) {
            ComponentSpec component = iterator.next();
            final String name = component.name;
            if (name != null) {
                final NamedFactory factory = new NamedFactory(2, name, component);
                component = new ComponentSpec(name, component.interfaces, component.dependencies, component.instantiation, component.kind, factory, component.events);
            }
            list.add(component);
        }
        return list;
    }

    @Override
    public byte[] toBytes(final Object o) {
        return (byte[]) o;
    }

    @Override
    public void accept(final CallbackTarget target) {
        target.trigger();
    }

    @Override
    public boolean areEqual(final TypeConstructorInfo first, final TypeConstructorInfo second) {
        if (first == null) {
            reportNullArgument(0);
            throw null;
        }
        if (second == null) {
            reportNullArgument(1);
            throw null;
        }
        return first.equals(second);
    }

    @Override
    public Object fromBytes(final byte[] array) {
        return array;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 8: {
                return "ViewportStatus#Idle";
            }
        }
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }

    @Override
    public Object getInstance(final Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (provider == null) {
            return MessageDigest.getInstance("SHA-512");
        }
        return MessageDigest.getInstance("SHA-512", provider);
    }

    @Override
    public Object convert(final Object o) {
        return (ResponseBody) o;
    }

    @Override
    public Object create() {
        return new ArrayList();
    }

    /**
     * Enhances one simple type at qualifier position index and returns the enhanced type, or null
     * when nothing changed, together with a warning-only flag and the number of qualifier
     * positions this type and all its arguments used. The type itself takes index, and its
     * arguments take the following positions depth first.
     */
    public static ExtendPaymentCallback buildTypeProjection(ViewContext type, IndexedLookup qualifierLookup, final int index, final FlexibilityPosition position, boolean isEnforcedClass,
                                                        final boolean isEnhanced) {
        final FlexibilityPosition inflexible = FlexibilityPosition.INFLEXIBLE;
        // When set, every argument gets a size-0 placeholder, so arguments neither change nor use
        // qualifier positions.
        final boolean skipArguments = isEnhanced && isEnforcedClass;
        final boolean flexible = position != inflexible;

        // An inflexible type without arguments has nothing to enhance and uses exactly one
        // position.
        if (!flexible && type.getArguments().isEmpty()) {
            return new ExtendPaymentCallback(null, false, 1, 7);
        }

        final Classifier descriptor = type.getConstructor().getDeclaration();

        if (descriptor == null) {
            return new ExtendPaymentCallback(null, false, 1, 7);
        }

        // Qualifiers for this position drive both the collection swap and the nullability below.
        final TypeQualifiers qualifiers = (TypeQualifiers) qualifierLookup.invoke(index);
        final AnnotationGroup nullabilityMarker = EnhancementAnnotations.nullabilityMarker;

        // swaps a collection class for its read-only or mutable counterpart
        Classifier mutable = null;
        if (flexible && descriptor instanceof ClassSymbol) {
            final ClassSymbol classSymbol = (ClassSymbol) descriptor;
            // A read-only qualifier on the lower bound turns a mutable collection class into its
            // read-only class; a mutable qualifier on the upper bound turns a read-only class into
            // its mutable variant. Only flexible bounds of class types qualify.
            if (qualifiers.mutability == Mutability.READ_ONLY && position == FlexibilityPosition.FLEXIBLE_LOWER) {
                final String tag = CollectionMapping.tag;
                final QualifiedName name = DescriptorNames.qualifiedNameOf(classSymbol);
                final HashMap mutableToReadOnly = CollectionMapping.mutableToReadOnly;
                if (mutableToReadOnly.containsKey(name)) {
                    final ClassIdentifier readOnlyId = (ClassIdentifier) mutableToReadOnly.get(DescriptorNames.qualifiedNameOf(classSymbol));
                    if (readOnlyId == null) {
                        // Reached when the class is a key in the map but its value is null; the
                        // error is raised and null returned.
                        MessageErrors.raise("Given class ", classSymbol, " is not a mutable collection");
                        return null;
                    }
                    mutable = ModuleLookup.builtInsOf(classSymbol).resolveClass(readOnlyId);
                }
            } else if (qualifiers.mutability == Mutability.MUTABLE && position == FlexibilityPosition.FLEXIBLE_UPPER) {
                final String tag = CollectionMapping.tag;
                final QualifiedName name = DescriptorNames.qualifiedNameOf(classSymbol);
                if (CollectionMapping.readOnlyToMutable.containsKey(name)) {
                    mutable = SharedHelper.getMutableVariant(classSymbol);
                }
            }
        }

        final Boolean nullable;
        // Nullability is only forced on flexible bounds: NULLABLE gives true, NOT_NULL gives
        // false, and any other value or none leaves it null, meaning the original nullability is
        // kept.
        if (flexible) {
            final Nullability nullability = qualifiers.nullability;
            if (nullability == null) {
                nullable = null;
            } else {
                switch (nullability) {
                    case NULLABLE:
                        nullable = Boolean.TRUE;
                        break;
                    case NOT_NULL:
                        nullable = Boolean.FALSE;
                        break;
                    default:
                        nullable = null;
                        break;
                }
            }
        } else {
            nullable = null;
        }

        TypeConstructorInfo declaredTypeParameters;
        // Arguments are matched against the swapped class's parameters when a swap happened,
        // otherwise against the original constructor's parameters.
        if (mutable == null || (declaredTypeParameters = mutable.getConstructor()) == null) {
            declaredTypeParameters = type.getConstructor();
        }

        // Position index belongs to this type, so the first argument starts one past it.
        int i = index + 1;
        Iterable arguments = type.getArguments();
        Iterable typeParameters = declaredTypeParameters.getParameters();

        Iterator argumentIterator = arguments.iterator();
        Iterator parameterIterator = typeParameters.iterator();

        // Capacity is the smaller of the two sizes, with 10 used when a size is not known.
        ArrayList list3 = new ArrayList(Math.min(CollectionUtils2.sizeOrDefault(arguments, 10),
                CollectionUtils2.sizeOrDefault(typeParameters, 10)));

        // Arguments and parameters are walked in pairs, so extra items on the longer side are
        // ignored.
        while (argumentIterator.hasNext() && parameterIterator.hasNext()) {
            final Object next = argumentIterator.next();
            final TypeParam parameter = (TypeParam) parameterIterator.next();
            final TypeArgument argument = (TypeArgument) next;

            AlertDialogBuilder placeholder;

            // A non-star argument recurses through mapFlexibleType. A star argument whose
            // qualifier forces flexibility becomes a flexible type with a non-null lower bound and
            // a nullable upper bound, using one position. Any other star argument just uses one
            // position.
            if (skipArguments) {
                placeholder = new AlertDialogBuilder(null, 0, 6);
            } else if (!argument.isStar()) {
                placeholder = mapFlexibleType(argument.getType().unwrap(), qualifierLookup, i, isEnhanced);
            } else if (((TypeQualifiers) qualifierLookup.invoke(i)).nullability == Nullability.FORCE_FLEXIBILITY) {
                ConcreteType starType = argument.getType().unwrap();
                placeholder = new AlertDialogBuilder(TypeFactory.flexibleType(FlexibleTypes.lowerIfFlexible(starType).markNullable(false),
                        FlexibleTypes.upperIfFlexible(starType).markNullable(true)), 1, 6);
            } else {
                placeholder = new AlertDialogBuilder(null, 1, 6);
            }

            // Advances past every position the argument's subtree used, so the next sibling reads
            // its own qualifiers.
            i += placeholder.size;

            final Node enhancedType = (Node) placeholder.value;
            ArgumentProjection projection;

            // An enhanced argument keeps its original variance. After a class swap, an unchanged
            // non-star argument is rebuilt against the new parameter, and a star argument becomes
            // a star projection of the new parameter. Otherwise the slot stays null, meaning the
            // argument is unchanged.
            if (enhancedType != null) {
                final Severity variance = argument.getVariance();
                projection = ReminderHelper.createProjection(enhancedType, variance, parameter);
            } else if (mutable != null && !argument.isStar()) {
                final Node argumentType = argument.getType();
                final Severity variance = argument.getVariance();
                projection = ReminderHelper.createProjection(argumentType, variance, parameter);
            } else {
                projection = mutable != null ? StarProjections.starFor(parameter) : null;
            }
            list3.add(projection);
        }

        // Example: index 4 with two plain arguments that have no arguments of their own; each uses
        // one position, so i goes from 5 to 6 to 7 and size is 3.
        final int size = i - index;

        // nothing changed: no enhanced class, no nullability and no enhanced argument
        if (mutable == null && nullable == null) {
            boolean anyEnhanced = false;
            for (final Object element : list3) {
                if (element != null) {
                    anyEnhanced = true;
                    break;
                }
            }
            if (!anyEnhanced) {
                return new ExtendPaymentCallback(null, false, size, 7);
            }
        }

        final AnnotationSet annotations = type.getAnnotations();
        final AnnotationGroup mutabilityMarker = EnhancementAnnotations.mutabilityMarker;
        final AnnotationGroup mutabilityAnnotation = mutable == null ? null : mutabilityMarker;
        // Collects the type's own annotations, the mutability marker when a class was swapped, and
        // the nullability marker when nullability was set, dropping nulls. A single set is used as
        // is, and several are merged into one group.
        final List markers = ArrayUtils.filterNotNull(new AnnotationSet[]{annotations, mutabilityAnnotation, nullable == null ? null : nullabilityMarker});
        final int count = ((ArrayList) markers).size();
        if (count != 0) {
            final AttributeSet attributes = TypeAttributeUtils.fromAnnotations(count != 1 ? new AnnotationGroup(ListUtils.copyOf(markers), 1) : (AnnotationSet) ListUtils.single(markers));
            Iterable originalArguments = type.getArguments();
            Iterator enhancedIterator = list3.iterator();
            Iterator originalIterator = originalArguments.iterator();

            final ArrayList arrayList7 = new ArrayList(Math.min(CollectionUtils2.sizeOrDefault(list3, 10),
                    CollectionUtils2.sizeOrDefault(originalArguments, 10)));

            // Rebuilds the argument list by putting each enhanced projection in place of the
            // original argument, keeping originals where the enhancement is null.
            while (enhancedIterator.hasNext() && originalIterator.hasNext()) {
                final Object next = enhancedIterator.next();
                TypeArgument value3 = (TypeArgument) originalIterator.next();
                final TypeArgument enhanced = (TypeArgument) next;
                if (enhanced != null) {
                    value3 = enhanced;
                }

                arrayList7.add(value3);
            }

            final ViewContext componentType = TypeFactory.simpleType
                    (attributes,
                            declaredTypeParameters,
                            arrayList7,
                            ((nullable != null) ? nullable.booleanValue() : type.isNullable()));

            // The result is wrapped as a not-null type when the qualifiers ask for it. It is
            // marked warning-only only when nullability was set and the qualifiers are
            // warning-only.
            final ViewContext finalViewContext = qualifiers.notNullWrapped ? new NotNullType(componentType) : componentType;
            final boolean asEnhancement = nullable != null && qualifiers.warningOnly;
            return new ExtendPaymentCallback(finalViewContext, asEnhancement, size, 7);
        }
        StateErrors.raise("At least one Annotations object expected");
        return null;
    }

    /**
     * Returns a holder with the mapped type, or null when unchanged, plus the positions used.
     * Error types are left alone and use one position.
     */
    public static AlertDialogBuilder mapFlexibleType(final ConcreteType type, final IndexedLookup qualifierLookup, final int index, final boolean isEnhanced) {
        if (TypeChecks.isErrorType(type)) {
            return new AlertDialogBuilder(null, 1, 6);
        }

        if (type instanceof FlexibleRange) {
            boolean isRaw = type instanceof RawRange;

            final FlexibleRange range = (FlexibleRange) type;
            final ViewContext lowerType = range.lower;
            final ViewContext upperType = range.upper;
            // Both bounds are enhanced from the same starting index so they read the same
            // qualifiers; the size reported is the lower bound's.
            final ExtendPaymentCallback lowerResult = buildTypeProjection(lowerType, qualifierLookup, index, FlexibilityPosition.FLEXIBLE_LOWER, isRaw, isEnhanced);
            final ExtendPaymentCallback upperResult = buildTypeProjection(upperType, qualifierLookup, index, FlexibilityPosition.FLEXIBLE_UPPER, isRaw, isEnhanced);

            ViewContext lower = (ViewContext) lowerResult.type, upper = (ViewContext) upperResult.type;
            ConcreteType mapped;

            if (lower == null && upper == null) {
                mapped = null;
            } else if (lowerResult.asEnhancement || upperResult.asEnhancement) {
                ConcreteType enhanced;
                if (upper != null) {
                    if (lower == null) {
                        lower = upper;
                    }

                    enhanced = TypeFactory.flexibleType(lower, upper);
                } else {
                    enhanced = lower;
                }

                mapped = NotificationHelper.wrapEnhancement(type, enhanced);
            } else if (isRaw) {
                if (lower == null) { lower = lowerType; }

                if (upper == null) { upper = upperType; }

                mapped = new RawRange(lower, upper);
            } else {
                if (lower == null) { lower = lowerType; }

                if (upper == null) { upper = upperType; }

                mapped = TypeFactory.flexibleType(lower, upper);
            }

            return new AlertDialogBuilder(mapped, lowerResult.size, 6);
        }

        if (type instanceof ViewContext) {
            // A simple type is enhanced as inflexible, so no collection swap or forced nullability
            // applies; its argument enhancement and not-null wrapping still can.
            final ExtendPaymentCallback result = buildTypeProjection((ViewContext) type, qualifierLookup, index, FlexibilityPosition.INFLEXIBLE, false, isEnhanced);
            ConcreteType value = (ViewContext) result.type;
            if (result.asEnhancement) {
                value = NotificationHelper.wrapEnhancement(type, value);
            }
            return new AlertDialogBuilder(value, result.size, 6);
        }

        // Any type that is neither flexible nor simple goes to ErrorUtils.noBranch.
        ErrorUtils.noBranch();
        return null;
    }

    // A view counts as sensitive when it holds a password, card number, person name, postal address, phone number or e-mail address.
    public static final boolean isSensitiveInput(View view) {
        // STATE_0 is the key ErrorGuard uses to switch off single steps, and the instance whose
        // card check runs.
        ViewportStatus checker = ViewportStatus.STATE_0;
        Set disabled = ErrorGuard.disabled;
        // If the whole class is disabled, the result is false without any check. Views that are
        // not TextViews are also never sensitive.
        boolean classDisabled = disabled.contains(ViewportStatus.class);
        boolean sensitive = false;
        if (!classDisabled) {
            try {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // 128: password text variation
                    boolean isPassword;
                    // Each step follows the same pattern: skipped as false when the checker is
                    // disabled, and reported and treated as false when it throws. The first true
                    // step skips the rest and reaches the assignment of true.
                    if (!disabled.contains(checker)) {
                        try {
                            isPassword = textView.getInputType() == 128 ? true
                                    : textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                        } catch (Throwable e) {
                            ErrorGuard.report(checker, e);
                            isPassword = false;
                        }
                    } else {
                        isPassword = false;
                    }
                    if (!isPassword && !checker.isValidCardNumber(textView)) {
                        // 96: person name variation
                        boolean isPersonName;
                        if (!ErrorGuard.disabled.contains(checker)) {
                            try {
                                isPersonName = textView.getInputType() == 96;
                            } catch (Throwable e) {
                                ErrorGuard.report(checker, e);
                                isPersonName = false;
                            }
                        } else {
                            isPersonName = false;
                        }
                        if (!isPersonName) {
                            // 112: postal address variation
                            boolean isPostalAddress;
                            if (!ErrorGuard.disabled.contains(checker)) {
                                try {
                                    isPostalAddress = textView.getInputType() == 112;
                                } catch (Throwable e) {
                                    ErrorGuard.report(checker, e);
                                    isPostalAddress = false;
                                }
                            } else {
                                isPostalAddress = false;
                            }
                            if (!isPostalAddress) {
                                // 3: phone class
                                boolean isPhone;
                                if (!ErrorGuard.disabled.contains(checker)) {
                                    try {
                                        isPhone = textView.getInputType() == 3;
                                    } catch (Throwable e) {
                                        ErrorGuard.report(checker, e);
                                        isPhone = false;
                                    }
                                } else {
                                    isPhone = false;
                                }
                                if (!isPhone) {
                                    // 32: e-mail variation, or text that looks like an e-mail address
                                    boolean isEmail;
                                    if (!ErrorGuard.disabled.contains(checker)) {
                                        try {
                                            if (textView.getInputType() == 32) {
                                                isEmail = true;
                                            } else {
                                                // Without the e-mail input type, non-empty text is
                                                // matched in full against the platform's e-mail
                                                // address pattern; null or empty text counts as no
                                                // match.
                                                String text = ViewTextUtils.textOf(textView);
                                                if (text != null && text.length() != 0) {
                                                    isEmail = Patterns.EMAIL_ADDRESS.matcher(text).matches();
                                                } else {
                                                    isEmail = false;
                                                }
                                            }
                                        } catch (Throwable e) {
                                            ErrorGuard.report(checker, e);
                                            isEmail = false;
                                        }
                                    } else {
                                        isEmail = false;
                                    }
                                    if (!isEmail) {
                                        // All steps were false, so the view is not sensitive.
                                        return sensitive;
                                    }
                                }
                            }
                        }
                    }
                    sensitive = true;
                }
            } catch (Throwable e) {
                // Any unexpected failure in the chain is reported against the class, and the view
                // counts as not sensitive.
                ErrorGuard.report(ViewportStatus.class, e);
                return false;
            }
        }
        return sensitive;
    }

    // Luhn check over the digits of the view's text
    public boolean isValidCardNumber(final TextView textView) {
        // A disabled checker reports false, so card numbers are then not treated as sensitive.
        if (ErrorGuard.disabled.contains(this)) {
            return false;
        }
        try {
            final String text = ViewTextUtils.textOf(textView);
            // Whitespace is removed first, so grouped input such as "4111 1111 1111 1111" is
            // checked as 16 digits. Anything outside 12 to 19 characters after stripping fails.
            final Pattern compile = Pattern.compile("\\s");
            final String replaceAll = compile.matcher((CharSequence) text).replaceAll("");
            final int length = replaceAll.length();
            if (length >= 12 && length <= 19) {
                int i = length - 1;
                int n = 0;
                boolean b = false;
                // Walks from the rightmost digit, doubling every second one starting with the
                // second from the right. Any non-digit character fails at once.
                while (-1 < i) {
                    final char charAt = replaceAll.charAt(i);
                    if (!Character.isDigit(charAt)) {
                        return false;
                    }
                    int n2 = CharUtils.digitValue(charAt);
                    if (b) {
                        final int n3 = n2 * 2;
                        if (n3 > 9) {
                            // For a doubled value above 9, n3 % 10 + 1 is its digit sum; for
                            // example 7 doubles to 14 and adds 5.
                            n2 = n3 % 10 + 1;
                        }
                        else {
                            n2 = n3;
                        }
                    }
                    n += n2;
                    b = !b;
                    --i;
                }
                // Example: 4111111111111111 gives eight undoubled ones (8), seven doubled ones
                // (14) and a doubled leading 4 (8), 30 in total, which is divisible by 10 and so
                // valid.
                if (n % 10 == 0) {
                    return true;
                }
            }
            return false;
        }
        catch (final Throwable t) {
            ErrorGuard.report(this, t);
            return false;
        }
    }

    /**
     * Returns a bundle with the current wall-clock time and the given logger id. The method,
     * result, error code, error message and extras entries are set to empty strings.
     */
    public static final Bundle createAuthLogBundle(final String s) {
        final ScheduledExecutorService executor = AuthLogging.executor;
        final Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", s);
        bundle.putString("3_method", "");
        bundle.putString("2_result", "");
        bundle.putString("5_error_message", "");
        bundle.putString("4_error_code", "");
        bundle.putString("6_extras", "");
        return bundle;
    }

    public static final SessionStore parsePermissions(final JSONObject jsonObject) throws JSONException {
        // Throws JSONException when the permissions object or its data array is missing.
        final JSONObject jsonObject2 = jsonObject.getJSONObject("permissions");
        final JSONArray jsonArray = jsonObject2.getJSONArray("data");
        final ArrayList granted = new ArrayList();
        final ArrayList declined = new ArrayList();
        final ArrayList expired = new ArrayList();
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            final JSONObject optJSONObject = jsonArray.optJSONObject(i);
            final String permission = optJSONObject.optString("permission");
            // Entries with an empty permission name, including a missing one, which optString
            // returns as empty, and the installed entry are skipped.
            if (permission.length() != 0 && !permission.equals("installed")) {
                final String status = optJSONObject.optString("status");
                if (status != null) {
                    // The hash comparison only narrows the choice, and equals decides the match.
                    // Statuses other than granted, declined and expired are dropped, and repeated
                    // permissions are added again.
                    final int hashCode = status.hashCode();
                    if (hashCode != -1309235419) {
                        if (hashCode != 280295099) {
                            if (hashCode == 568196142 && status.equals("declined")) {
                                declined.add(permission);
                            }
                        }
                        else if (status.equals("granted")) {
                            granted.add(permission);
                        }
                    } else if (status.equals("expired")) {
                        expired.add(permission);
                    }
                }
            }
        }
        final SessionStore session = new SessionStore();
        session.granted = granted;
        session.declined = declined;
        session.expired = expired;
        return session;
    }

    /**
     * Throws ClassCastException when the contract is not an AbstractBase.
     */
    public static SourceAdapter wrapSource(BaseContract abstractBase) {
        return new SourceAdapter((AbstractBase) abstractBase);
    }
}
