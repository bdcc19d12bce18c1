/*
 * Packs many unrelated one-argument functions into one class. The kind fixed at construction picks
 * which switch branch invoke runs, and the argument is cast to whatever that branch expects. The
 * branches parse a four-character field value into a year or month entry, look up codes, and
 * combine per-listener flows into one derived flow. Others are simple getters and predicates, and
 * one builds an attestation model from a creation scope. Branches that only cast and break return
 * Unit, and any throwable raised inside a branch escapes unchanged.
 */
package unnamed;

import android.app.Application;

import com.welsaza.android.R;
import com.welsaza.android.ui.CarInfoDialogFragment;
import com.welsaza.android.util.CalendarUtils;
import com.stripe.android.attestation.AttestationActivity;
import com.stripe.android.attestation.AttestationViewModel$NoArgsException;
import com.stripe.android.view.BecsDebitBsbEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class MapperFunction implements Function1 {
    public final int kind;

    public MapperFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            int i = this.kind;
            // i2 starts at -1, so the year and month branches emit "-1" when the value is null or
            // not four characters long after normalizing.
            int i2 = -1;
            EmptyList emptyList = EmptyList.INSTANCE;
            Object obj2 = null;
            Unit unit = Unit.INSTANCE;
            switch (i) {
                // Runs for any kind without its own case, such as 29 and above or a negative kind.
                // It parses the last two characters of a four-character normalized value as a
                // two-digit year and adds 2000, e.g. "1227" gives 27 + 2000 = 2027. That number,
                // as text, replaces the entry's value under the YEAR identifier.
                default:
                    FieldEntry fieldEntry = (FieldEntry) value;
                    // getClass() dereferences the argument, so a null value fails with
                    // NullPointerException before any parsing; the later getClass() calls on
                    // arguments do the same.
                    fieldEntry.getClass();
                    FieldIdentifier.Companion.getClass();
                    FieldIdentifier yearIdentifier = FieldIdentifier.YEAR;
                    String str2 = fieldEntry.value;
                    if (str2 != null) {
                        String digits = ObjectsUtil.normalize(str2);
                        if (digits.length() == 4) {
                            Number number = Numbers.parseIntOrNull(StringUtils.lastChars(2, digits));
                            if (number != null) {
                                i2 = number.intValue() + 2000;
                            } else {
                                // A four-character value whose chosen two characters do not parse
                                // as an integer raises this rather than falling back to -1.
                                throw new IllegalStateException("Required value was null.");
                            }
                        }
                    }
                    return new Pair2(yearIdentifier, FieldEntry.withValue(fieldEntry, String.valueOf(i2)));
                // Month counterpart of the default branch. The first two characters of a
                // four-character value are parsed, e.g. "1227" gives 12. The number's text passes
                // through StringUtils.padStart with width 2 before going under MONTH.
                case 28:
                    FieldEntry fieldEntry2 = (FieldEntry) value;
                    fieldEntry2.getClass();
                    FieldIdentifier.Companion.getClass();
                    FieldIdentifier monthIdentifier = FieldIdentifier.MONTH;
                    String str3 = fieldEntry2.value;
                    if (str3 != null) {
                        String digits2 = ObjectsUtil.normalize(str3);
                        if (digits2.length() == 4) {
                            Number number2 = Numbers.parseIntOrNull(StringUtils.firstChars(2, digits2));
                            if (number2 != null) {
                                i2 = number2.intValue();
                            } else {
                                throw new IllegalStateException("Required value was null.");
                            }
                        }
                    }
                    return new Pair2(monthIdentifier, FieldEntry.withValue(fieldEntry2, StringUtils.padStart(2, String.valueOf(i2))));
                // The Unknown constant yields a null code in the entry, and any other controller
                // contributes its own code; both entries get true as the second argument.
                case 27:
                    SyncController syncController = (SyncController) value;
                    syncController.getClass();
                    FieldIdentifier.Companion.getClass();
                    return new Pair2(FieldIdentifier.KNOWN_CODE, new FieldEntry(syncController == SyncController.Unknown ? null : syncController.code, true));
                // Unlike case 27, this branch does not treat Unknown specially and always copies
                // its code.
                case 26:
                    SyncController syncController2 = (SyncController) value;
                    syncController2.getClass();
                    FieldIdentifier.Companion.getClass();
                    return new Pair2(FieldIdentifier.CODE, new FieldEntry(syncController2.code, true));
                // Logs success and returns Unit; the Void argument is only cast.
                case 22:
                    Void ignored = (Void) value;
                    ArrayList arrayList = LogTags.entries;
                    LogDispatcher.i("BluetoothMotionTransition", "Successfully added the activity transition listener");
                    break;
                // Collects each listener's controller error flow in list order. With no listeners
                // it falls back to a constant flow built from an empty list. Otherwise all flows
                // are combined with tag 4, the same tag that is handed to CombineTransform along
                // with the collected list. Case 0 differs only in its tag, 0.
                case 25:
                    Iterable<FilterListener> iterable = (List) value;
                    iterable.getClass();
                    ArrayList arrayList2 = new ArrayList(CollectionUtils2.collectionSize(iterable, 10));
                    for (FilterListener filterListener : iterable) {
                        arrayList2.add(filterListener.getController().getErrorFlow());
                    }
                    ValueFlow flow;
                    if (arrayList2.isEmpty()) {
                        flow = FlowUtils.constantFlow((FieldError) CollectionUtils.firstOrNull(CollectionUtils.filterNotNull(emptyList)));
                    } else {
                        // The flows are copied into an array because CombinedFlow takes them as
                        // ValueFlow[].
                        ValueFlow[] flows = (ValueFlow[]) CollectionUtils.toList(arrayList2).toArray(new ValueFlow[0]);
                        flow = new CombinedFlow(flows, 4);
                    }
                    return new DerivedFlow(flow, new CombineTransform(4, arrayList2));
                // Cases 24, 21 and 12 only cast the argument, so a value of the wrong type fails
                // with ClassCastException; otherwise they fall through to return Unit.
                case 24:
                    String str4 = (String) value;
                    DialogCompanion dialogCompanion = CarInfoDialogFragment.companion;
                    break;
                case 23:
                    // Hands the whole list to CalendarUtils.storeEventsIfNewAll and returns
                    // whatever that call returns.
                    return CalendarUtils.storeEventsIfNewAll((List) value);
                case 21:
                    BsbChange bsbChange = (BsbChange) value;
                    int i3 = BecsDebitBsbEditText.K;
                    break;
                case 20:
                    SelectionState selectionState = (SelectionState) value;
                    // A null selection state counts as disabled.
                    return Boolean.valueOf(selectionState != null ? selectionState.enabled : false);
                case 19:
                    SelectionRepository repository = (SelectionRepository) value;
                    repository.getClass();
                    // Maps the repository's selection flow through a new MapperFunction of kind
                    // 20, so each emitted state becomes its enabled flag as in case 20.
                    return FlowUtils.mapFlow(repository.getSelectionFlow(), new MapperFunction(20));
                // Cases 18 down to 15 are plain accessors on the cast argument, and each fails at
                // once on null.
                case 18:
                    ValueHolder valueHolder = (ValueHolder) value;
                    valueHolder.getClass();
                    return valueHolder.value;
                case 17:
                    AddressElementController addressElementController = (AddressElementController) value;
                    addressElementController.getClass();
                    return addressElementController.formStateFlow;
                case 16:
                    AddressElementController addressElementController2 = (AddressElementController) value;
                    addressElementController2.getClass();
                    return addressElementController2.getCompleteFlow();
                case 15:
                    AddressElementController addressElementController3 = (AddressElementController) value;
                    addressElementController3.getClass();
                    return addressElementController3.getFieldsFlow();
                // Reads the arguments saved under "attestation_args" and throws NoArgsException
                // when they are absent, so nothing else gets built without them. The Application
                // from the scope then feeds both the integrity client and the request factory.
                // Cached providers supply the work context, request executor and error logger that
                // make up the event tracker.
                case 14:
                    CreationScope scope = (CreationScope) value;
                    scope.getClass();
                    int i4 = AttestationActivity.d;
                    AttestationArgs args = (AttestationArgs) SavedStates.of(scope).get("attestation_args");
                    if (args == null) {
                        throw new AttestationViewModel$NoArgsException();
                    }
                    // a2.getClass() makes a missing application entry fail with
                    // NullPointerException before the cast.
                    Object a2 = scope.get(ScopeKeys.APPLICATION);
                    a2.getClass();
                    Application application = (Application) a2;
                    ProviderFunction argsProvider = new ProviderFunction(args, 7);
                    Set usageTags = CollectionUtils.toSet(args.usageTags);
                    ContextModule contextModule = new ContextModule(14);
                    DispatcherModule dispatcherModule = new DispatcherModule(14);
                    CachedProvider workContextProvider = Providers.cached(new DispatcherProvider(dispatcherModule, 1));
                    ProviderSource requestSource = DefaultRequestProvider.INSTANCE;
                    CachedProvider executorProvider = Providers.cached(new ExecutorProvider(contextModule, requestSource, 0));
                    CachedProvider loggerProvider = Providers.cached(DefaultLoggerProvider.INSTANCE);
                    Object companion = AttestationModel.COMPANION;
                    IntegrityClient integrityClient = IntegrityClients.create(application);
                    // workContextProvider.get() is read twice, once for the model and once for the
                    // event sender, both through the same cached provider.
                    WorkContext workContext = (WorkContext) workContextProvider.get();
                    RequestExecutor executor = (RequestExecutor) executorProvider.get();
                    WorkContext workContext2 = (WorkContext) workContextProvider.get();
                    EventSender sender = new EventSender(executor, workContext2);
                    RequestFactory requestFactory = new RequestFactory(application, argsProvider, usageTags);
                    ErrorLogger errorLogger = (ErrorLogger) loggerProvider.get();
                    errorLogger.getClass();
                    EventTracker tracker = new EventTracker(sender, requestFactory, errorLogger);
                    return new AttestationModel(integrityClient, workContext, tracker);
                case 13:
                    // Gives true for every state except ParkDataState instances. A null state also
                    // gives true, because instanceof is false for null.
                    return Boolean.valueOf(!(((DataState) value) instanceof ParkDataState));
                case 12:
                    Payload payload = (Payload) value;
                    break;
                case 11:
                    LabeledItem labeledItem = (LabeledItem) value;
                    labeledItem.getClass();
                    return labeledItem.toString();
                case 10:
                    SyncController syncController4 = (SyncController) value;
                    syncController4.getClass();
                    return syncController4.code;
                // Only checks that the argument is a non-null String, then returns Unit.
                case 9:
                    ((String) value).getClass();
                    break;
                case 8:
                    Boolean bool = (Boolean) value;
                    // True maps to the blank-and-required error with a null second argument, and
                    // false maps to null. A null Boolean fails on unboxing.
                    return bool.booleanValue() ? new FieldError(R.string.stripe_blank_and_required, null) : obj2;
                case 7:
                    List list = (List) value;
                    list.getClass();
                    return (FieldIdentifier) CollectionUtils.singleOrNull(list);
                case 6:
                    Map map = (Map) value;
                    map.getClass();
                    // An empty map skips the loop and is returned as it is. Otherwise the first
                    // entry whose FieldEntry is not complete makes the branch return null, so the
                    // map comes back only when every entry is complete. For example, two complete
                    // entries and one incomplete entry give null.
                    if (!map.isEmpty()) {
                        Iterator it = map.entrySet().iterator();
                        while (it.hasNext()) {
                            if (!((FieldEntry) ((Map.Entry) it.next()).getValue()).isComplete) {
                                return null;
                            }
                        }
                    }
                    return map;
                case 5:
                    List list2 = (List) value;
                    list2.getClass();
                    return ListMerger.merge(list2);
                case 4:
                    ConfigBuilder configBuilder = (ConfigBuilder) value;
                    configBuilder.getClass();
                    // Sets the builder's selection to the default and returns Unit rather than the
                    // builder.
                    configBuilder.config.selection = Selections.DEFAULT;
                    break;
                // Follows the same pattern as case 25, but over each listener's entries flow with
                // tag 3, and an empty list falls back to a constant flow of a flattened empty
                // list. Cases 2 and 1 repeat this over values flows with tags 2 and 1.
                case 3:
                    Iterable<FilterListener> iterable1 = (List) value;
                    iterable1.getClass();
                    ArrayList arrayList3 = new ArrayList(CollectionUtils2.collectionSize(iterable1, 10));
                    for (FilterListener filterListener2 : iterable1) {
                        arrayList3.add(filterListener2.getEntriesFlow());
                    }
                    ValueFlow flow2;
                    if (arrayList3.isEmpty()) {
                        flow2 = FlowUtils.constantFlow(CollectionUtils2.flatten(CollectionUtils.toList(emptyList)));
                    } else {
                        ValueFlow[] flows2 = (ValueFlow[]) CollectionUtils.toList(arrayList3).toArray(new ValueFlow[0]);
                        flow2 = new CombinedFlow(flows2, 3);
                    }
                    return new DerivedFlow(flow2, new CombineTransform(3, arrayList3));
                case 2:
                    Iterable<FilterListener> iterable2 = (List) value;
                    iterable2.getClass();
                    ArrayList arrayList4 = new ArrayList(CollectionUtils2.collectionSize(iterable2, 10));
                    for (FilterListener filterListener3 : iterable2) {
                        arrayList4.add(filterListener3.getValuesFlow());
                    }
                    ValueFlow flow3;
                    if (arrayList4.isEmpty()) {
                        flow3 = FlowUtils.constantFlow(CollectionUtils2.flatten(CollectionUtils.toList(emptyList)));
                    } else {
                        ValueFlow[] flows3 = (ValueFlow[]) CollectionUtils.toList(arrayList4).toArray(new ValueFlow[0]);
                        flow3 = new CombinedFlow(flows3, 2);
                    }
                    return new DerivedFlow(flow3, new CombineTransform(2, arrayList4));
                case 1:
                    Iterable<FilterListener> iterable3 = (List) value;
                    iterable3.getClass();
                    ArrayList arrayList5 = new ArrayList(CollectionUtils2.collectionSize(iterable3, 10));
                    for (FilterListener filterListener4 : iterable3) {
                        arrayList5.add(filterListener4.getValuesFlow());
                    }
                    ValueFlow flow4;
                    if (arrayList5.isEmpty()) {
                        flow4 = FlowUtils.constantFlow(CollectionUtils2.flatten(CollectionUtils.toList(emptyList)));
                    } else {
                        ValueFlow[] flows4 = (ValueFlow[]) CollectionUtils.toList(arrayList5).toArray(new ValueFlow[0]);
                        flow4 = new CombinedFlow(flows4, 1);
                    }
                    return new DerivedFlow(flow4, new CombineTransform(1, arrayList5));
                case 0:
                    Iterable<FilterListener> iterable4 = (List) value;
                    iterable4.getClass();
                    ArrayList arrayList6 = new ArrayList(CollectionUtils2.collectionSize(iterable4, 10));
                    for (FilterListener filterListener5 : iterable4) {
                        arrayList6.add(filterListener5.getController().getErrorFlow());
                    }
                    ValueFlow flow5;
                    if (arrayList6.isEmpty()) {
                        flow5 = FlowUtils.constantFlow((FieldError) CollectionUtils.firstOrNull(CollectionUtils.filterNotNull(emptyList)));
                    } else {
                        ValueFlow[] flows5 = (ValueFlow[]) CollectionUtils.toList(arrayList6).toArray(new ValueFlow[0]);
                        flow5 = new CombinedFlow(flows5, 0);
                    }
                    return new DerivedFlow(flow5, new CombineTransform(0, arrayList6));
            }
            // Reached only by the branches that break, which are 22, 24, 21, 12, 9 and 4.
            return unit;
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this outer throw is never reached and the original
            // throwable, checked or not, leaves invoke unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, and T is inferred as an unchecked type at the call, so the same
        // object is thrown without wrapping.
        throw (T) thrown;
    }
}
