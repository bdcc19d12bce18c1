/*
 * Bundles many small interface implementations into one class whose instances differ only by an
 * integer kind, plus static helpers for calendars, number pickers, running processes and JSON
 * parsing. Most interface methods ignore kind and return fixed answers; toString and
 * parsePaymentMethod branch on it. Process lookup flows from getSameUidProcesses, which filters
 * the ActivityManager list by the app's uid, into getCurrentProcess, which picks the entry for the
 * current pid or builds one. Payment JSON flows through parsePaymentMethod, which for kind 14
 * delegates to parseConsumerSession.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.NumberPicker;

import com.welsaza.android.ui.component.SparseNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SharedHelper implements TypedItemFilter, StateCallback, LayoutPolicyFactory, ItemTypeProvider, ItemSelectionListener, HorizontalArrangement, VerticalArrangement, HasType, JsonModelParser, SystemFontProvider, ExecutorProvider {
    public static final SharedHelper KIND_0;
    public static final SharedHelper KIND_2;
    public static final SharedHelper KIND_3;
    public static final SharedHelper KIND_5;
    public static final SharedHelper KIND_6;
    public static final SharedHelper KIND_7;
    public static final SharedHelper KIND_8;
    public static final SharedRegistry sharedRegistry;
    public static boolean isReady;
    /**
     * Selects the branch taken by toString and parsePaymentMethod; the other methods behave the
     * same for every kind.
     */
    public final int kind;

    static {
        KIND_0 = new SharedHelper(0);
        sharedRegistry = new SharedRegistry();
        KIND_2 = new SharedHelper(2);
        KIND_3 = new SharedHelper(3);
        KIND_5 = new SharedHelper(5);
        KIND_6 = new SharedHelper(6);
        KIND_7 = new SharedHelper(7);
        KIND_8 = new SharedHelper(8);
    }

    public SharedHelper(int type) {
        super();
        this.kind = type;
        return;
    }

    /**
     * Returns a separate Calendar made by clone, so changing the copy, for example with
     * truncateCalendar, leaves the argument's fields untouched.
     */
    public static final Calendar cloneCalendar(Calendar calendar) {
        Object copy = calendar.clone();
        copy.getClass();
        return (Calendar) copy;
    }

    // Clears every field finer than the given calendar unit.
    public static final void truncateCalendar(Calendar calendar, int calendarUnit) {
        // Fields are java.util.Calendar constants: 14 millisecond, 13 second, 12 minute, 11 hour
        // of day, 10 hour, 5 day of month. For unit 12 (minute) the first two tests pass, clearing
        // second and millisecond; for unit 5 (day of month) all four pass, leaving the time at
        // midnight.
        if (calendarUnit <= 13) {
            calendar.set(14, 0);
        }
        if (calendarUnit <= 12) {
            calendar.set(13, 0);
        }
        if (calendarUnit <= 10) {
            calendar.set(12, 0);
        }
        if (calendarUnit <= 5) {
            calendar.set(11, 0);
        }
        return;
    }

    @Override
    public void applyState(StateHolder defaultFocusState, boolean z2) {
        return;
    }

    /**
     * Looks up the descriptor's qualified name in the mutable-to-read-only map and, on a hit,
     * resolves the mapped name to a class through the built-ins for that descriptor.
     */
    public static DescriptorBase getReadOnlyVariant(DescriptorBase descriptorBase) {
        UnsafeQualifiedName qualifiedName = DescriptorNames.qualifiedNameOf(descriptorBase);
        QualifiedName readOnlyName = (QualifiedName) CollectionMapping.MUTABLE_TO_READ_ONLY.get(qualifiedName);
        if (readOnlyName != null) {
            return BuiltInsLookup.forDescriptor(descriptorBase).findClass(readOnlyName);
        }
        // A name with no mapping ends here, passing the descriptor to FactoryHub to build the
        // error message.
        FactoryHub.throwIllegalArgumentWithTwo("Given class ", descriptorBase, " is not a read-only collection");
        return null;
    }

    @Override
    public Typeface resolveTypeface(TextWeight fontWeight, int i2) {
        int defaultFromStyle;
        int bold;
        defaultFromStyle = 0;
        // Normal weight with i2 of 0 short-circuits to Typeface.DEFAULT instead of a style lookup.
        if (i2 == 0 && ObjectsUtil.areEqual(fontWeight, TextWeight.NORMAL)) {
            return Typeface.DEFAULT;
        }
        // Any weight at or above BOLD counts as bold, so heavier weights also map to the bold
        // style.
        if (fontWeight.compareTo(TextWeight.BOLD) >= 0) {
            bold = 1;
        } else {
            bold = 0;
        }
        int i4 = 1;
        if (i2 != i4) {
            i4 = defaultFromStyle;
        }
        // Builds the Typeface style constant from two flags: 3 bold italic, 1 bold, 2 italic, 0
        // normal. For example BOLD weight with i2 of 1 gives 3, while a lighter weight with i2 of
        // 1 gives 2.
        if (i4 != 0 && bold != 0) {
            defaultFromStyle = 3;
        } else {
            if (bold != 0) {
                defaultFromStyle = 1;
            } else {
                if (i4 != 0) {
                    defaultFromStyle = 2;
                }
            }
        }
        return Typeface.defaultFromStyle(defaultFromStyle);
    }

    /**
     * Lists the processes ActivityManager reports for this app's uid, converting each into a built
     * process record.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        ProcessInfoBuilder builder;
        int uid;
        context.getClass();
        uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager;
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        } else {
            activityManager = null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo;
        // Without an ActivityManager or with a null process list, the loops below run over an
        // empty list and the method returns an empty result.
        if (activityManager != null) {
            runningAppProcessInfo = activityManager.getRunningAppProcesses();
        } else {
            runningAppProcessInfo = null;
        }
        ArrayList arrayList = ListUtils.toArrayList(runningAppProcessInfo == null ? EmptyListHolder.INSTANCE : runningAppProcessInfo);
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                arrayList2.add(next);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionUtils2.sizeOrDefault(arrayList2, 10));
        for (Object next2 : arrayList2) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) next2;
            builder = new ProcessInfoBuilder();
            String infoProcessName = info.processName;
            if (infoProcessName != null) {
                builder.processName = infoProcessName;
                builder.pid = info.pid;
                // Each bit of flags marks one more property as set.
                byte flags = (byte) (builder.flags | 1);
                builder.importance = info.importance;
                builder.flags = (byte) (flags | 2);
                // Marks the entry whose name equals the application's processName as the default
                // process.
                builder.defaultProcess = ObjectsUtil.areEqual(infoProcessName, processName);
                builder.flags |= 4;
                arrayList3.add(builder.build());
            } else {
                // A reported process with no name aborts the whole listing rather than being
                // skipped.
                throw new NullPointerException("Null processName");
            }
        }
        return arrayList3;
    }

    @Override
    public boolean shouldUseFallback(StateHolder fallbackTextStyle) {
        return false;
    }

    @Override
    public float getDefaultSize() {
        return 0;
    }

    @Override
    public boolean validate(Object object) {
        object.getClass();
        return true;
    }

    public static boolean isAtMaxValue(NumberPicker numberPicker) {
        int value;
        value = numberPicker.getValue();
        return value == numberPicker.getMaxValue();
    }

    /**
     * Compares the sparse value with the last entry of the picker's value list rather than a max
     * bound, so the answer follows that list's order.
     */
    public static boolean isAtLastSparseValue(SparseNumberPicker numberPicker) {
        int value;
        value = numberPicker.getSparseValue();
        return value == ((Number) ListUtils.last(numberPicker.getValues())).intValue();
    }

    @Override
    public Object provideExecutor(FilterCallback container) {
        Object executor = container.get(new QualifiedType(ExecutorQualifier.class, Executor.class));
        executor.getClass();
        return DispatcherFactory.fromExecutor((Executor) executor);
    }

    public static boolean isAtMinValue(NumberPicker numberPicker) {
        int value;
        value = numberPicker.getValue();
        return value == numberPicker.getMinValue();
    }

    /**
     * Same check as isAtLastSparseValue, but against the first entry of the value list.
     */
    public static boolean isAtFirstSparseValue(SparseNumberPicker numberPicker) {
        int sparseValue;
        sparseValue = numberPicker.getSparseValue();
        return sparseValue == ((Number) ListUtils.first(numberPicker.getValues())).intValue();
    }

    /**
     * Returns null when the "consumer_session" object is absent. Otherwise builds the session from
     * four required strings, two optional ones, the verification list and optional webview
     * parameters; getString throws JSONException for any missing required key.
     */
    public static ConsumerSessionInfo parseConsumerSession(JSONObject jSONObject) throws JSONException {
        List list;
        jSONObject.getClass();
        JSONObject jSONObject4 = jSONObject.optJSONObject("consumer_session");
        if (jSONObject4 == null) {
            return null;
        }
        JSONArray jSONArray = jSONObject4.optJSONArray("verification_sessions");
        // Each element becomes a SessionVerification; a missing "verification_sessions" array
        // yields the shared empty list instead.
        if (jSONArray != null) {
            ComposerHub intRange = ComposerUtils.until(0, jSONArray.length());
            ArrayList obj = new ArrayList(CollectionUtils2.sizeOrDefault(intRange, 10));
            RangeIterator iterator2 = intRange.iterator();
            while (iterator2.hasMore) {
                obj.add(jSONArray.getJSONObject(iterator2.nextInt()));
            }
            ArrayList arrayList = new ArrayList();
            list = arrayList;
            for (Object next : obj) {
                JSONObject session = (JSONObject) next;
                session.getClass();
                Object sessionCompanion = SessionVerification.Companion;
                String string = session.getString("type");
                string.getClass();
                // Lowercasing with Locale.ROOT keeps the result independent of the device locale.
                String type = string.toLowerCase(Locale.ROOT);
                type.getClass();
                // First entry whose value matches, ignoring case; Unknown otherwise.
                Iterator typeIterator = VerificationType.ALL.iterator();
                Object typeEntry;
                do {
                    if (!typeIterator.hasNext()) {
                        typeEntry = null;
                        break;
                    }
                    typeEntry = typeIterator.next();
                } while (!((VerificationType) typeEntry).value.equalsIgnoreCase(type));
                VerificationType verificationType = (VerificationType) typeEntry;
                if (verificationType == null) {
                    verificationType = VerificationType.Unknown;
                }
                String jSONObject3 = session.getString("state");
                jSONObject3.getClass();
                String state = jSONObject3.toLowerCase(Locale.ROOT);
                state.getClass();
                // Resolved the same way as the type above, falling back to
                // VerificationState.Unknown.
                Iterator stateIterator = VerificationState.ALL.iterator();
                Object stateEntry;
                do {
                    if (!stateIterator.hasNext()) {
                        stateEntry = null;
                        break;
                    }
                    stateEntry = stateIterator.next();
                } while (!((VerificationState) stateEntry).value.equalsIgnoreCase(state));
                VerificationState verificationState = (VerificationState) stateEntry;
                if (verificationState == null) {
                    verificationState = VerificationState.Unknown;
                }
                arrayList.add(new SessionVerification(verificationType, verificationState));
            }
        } else {
            list = EmptyListHolder.INSTANCE;
        }
        JSONObject jSONObject2 = jSONObject4.optJSONObject("mobile_fallback_webview_params");
        FallbackWebviewParams webviewParams;
        if (jSONObject2 != null) {
            Object webviewCompanion = FallbackWebviewParams.Companion;
            Object requirementCompanion = WebviewRequirement.Companion;
            // The requirement type is matched only by equalsIgnoreCase without lowercasing, with
            // Unknown as the fallback; the open URL may be null.
            String string2 = jSONObject2.getString("webview_requirement_type");
            string2.getClass();
            Object item = null;
            Iterator enumConstants = WebviewRequirement.ALL.iterator();
            while (enumConstants.hasNext()) {
                Object next4 = enumConstants.next();
                if (((WebviewRequirement) next4).value.equalsIgnoreCase(string2)) {
                    item = next4;
                    break;
                }
            }
            WebviewRequirement requirement = (WebviewRequirement) item;
            if (requirement == null) {
                requirement = WebviewRequirement.Unknown;
            }
            String openUrl = JsonFields.optNullableString(jSONObject2, "webview_open_url");
            webviewParams = new FallbackWebviewParams(requirement, openUrl);
        } else {
            webviewParams = null;
        }
        Object z10 = ConsumerSessionInfo.Companion;
        String string = jSONObject4.getString("client_secret");
        string.getClass();
        String emailAddress = jSONObject4.getString("email_address");
        emailAddress.getClass();
        String formattedPhone = jSONObject4.getString("redacted_formatted_phone_number");
        formattedPhone.getClass();
        String redactedPhone = jSONObject4.getString("redacted_phone_number");
        redactedPhone.getClass();
        return new ConsumerSessionInfo(string, emailAddress, formattedPhone, redactedPhone, JsonFields.optNullableString(jSONObject4, "unredacted_phone_number"), JsonFields.optNullableString(jSONObject4, "phone_number_country"), list, webviewParams);
    }

    /**
     * Searches the same-uid list for this process's pid and returns that entry; if none matches,
     * builds a record from the platform-reported process name with the pid set, importance 0 and
     * defaultProcess false.
     */
    public ProcessDetails getCurrentProcess(Context context) {
        int pid;
        Object next;
        String str;
        ProcessInfoBuilder builder;
        context.getClass();
        pid = android.os.Process.myPid();
        Iterator it = getSameUidProcesses(context).iterator();
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
        } while (((ProcessDetailsData) next).pid != pid);
        ProcessDetails current = (ProcessDetails) next;
        if (current == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Above SDK 33 Process.myProcessName is used, from 28 Application.getProcessName with
            // null turned into an empty string, and older releases get an empty name.
            if (sdkInt > 33) {
                str = android.os.Process.myProcessName();
                str.getClass();
            } else if (sdkInt >= 28) {
                str = Application.getProcessName();
                if (str == null) {
                    str = "";
                }
            } else {
                str = "";
            }
            builder = new ProcessInfoBuilder();
            builder.processName = str;
            builder.pid = pid;
            byte flags = (byte) (builder.flags | 1);
            builder.importance = 0;
            builder.defaultProcess = false;
            builder.flags = (byte) ((byte) (flags | 2) | 4);
            return builder.build();
        }
        return current;
    }

    @Override
    public void arrangeHorizontal(int i, ArrangeScope lf62, int[] intArray3, int[] intArray4) {
        // Delegates to BackPressUtils.placeSpaceBetween without reversal, using the total size i
        // and the two arrays; the scope is not consulted.
        BackPressUtils.placeSpaceBetween(i, intArray3, intArray4, false);
    }

    @Override
    public void arrangeWithDirection(ScreenDensity density, int i2, int[] intArray3, ReadingDirection direction, int[] intArray5) {
        // Only Ltr passes false; every other direction passes true to placeSpaceBetween, so
        // right-to-left layouts get the reversed variant.
        if (direction == ReadingDirection.Ltr) {
            BackPressUtils.placeSpaceBetween(i2, intArray3, intArray5, false);
        } else {
            BackPressUtils.placeSpaceBetween(i2, intArray3, intArray5, true);
        }
    }

    @Override
    public int getItemViewType(Object parameter) {
        // Every non-null parameter maps to view type 5; null throws NullPointerException.
        parameter.getClass();
        return 5;
    }

    @Override
    public LayoutPolicy getLayoutPolicy(LayoutInput composeViewAdapter) {
        return LayoutPolicies.DEFAULT;
    }

    @Override
    public ValueType getType() {
        // Any call throws IllegalStateException, so callers must not rely on this instance for a
        // type.
        throw new IllegalStateException("This method should not be called");
    }

    @Override
    public String toString() {
        // Only an instance built with kind 10 reports "Arrangement#SpaceBetween"; other kinds fall
        // back to Object.toString.
        if (this.kind != 10) {
            return super.toString();
        } else {
            return "Arrangement#SpaceBetween";
        }
    }

    @Override
    public ParsedModel parsePaymentMethod(JSONObject src) throws JSONException {
        // Kind 7 reads the nested "payment_method" object, returning null when it is absent, and
        // keeps its id plus its full JSON text; kind 14 parses a consumer session; all other kinds
        // build a HostedVoucher from the optional "hosted_voucher_url".
        if (this.kind == 7) {
            JSONObject paymentMethod = src.optJSONObject("payment_method");
            if (paymentMethod == null) {
                return null;
            }
            String obj = Objects.requireNonNull(paymentMethod.getString("id"));
            String obj3 = Objects.requireNonNull(paymentMethod.toString());
            return new PaymentMethodToken(obj, obj3);
        } else if (this.kind == 14) {
            return parseConsumerSession(src);
        } else {
            return new HostedVoucher(JsonFields.optNullableString(src, "hosted_voucher_url"));
        }
    }
}
