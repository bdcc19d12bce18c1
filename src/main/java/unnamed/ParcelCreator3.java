/*
 * Rebuilds many parcelable model types from a Parcel, choosing the type by the kind number fixed
 * at construction. createFromParcel reads each type's fields in a fixed order that must match the
 * order they were written, using a presence int before nullable values, enum constants as name
 * strings, and a count before each list, set or map. newArray returns an array of the matching
 * class for every kind, so each kind's two methods agree. Kind 0 yields BankAccountInfo and any
 * kind outside 0 to 28 yields NameValue.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsaza.android.model.business.BookingParams;
import com.welsaza.android.model.business.Park;
import com.welsaza.android.model.business.Payment;
import com.welsaza.android.model.ws.MonthlyParkingRequest;
import com.stripe.android.model.BankAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ParcelCreator3 implements Parcelable.Creator {
    /**
     * Selects the type built by both methods; 0 to 28 map to specific types and any other value
     * falls to NameValue.
     */
    public final int kind;

    public ParcelCreator3(int kind) {
        this.kind = kind;
    }

    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            // Unmatched kinds, including negative values and values above 28, read one string into
            // a NameValue.
            default: {
                return new NameValue(parcel.readString());
            }
            case 28: {
                // The int is read and discarded so the parcel position moves past it; the same
                // singleton is returned whatever its value.
                parcel.readInt();
                return IdleState.INSTANCE;
            }
            case 27: {
                // Kinds 27 to 24 read the wrapped model inline through its own creator, with no
                // presence int before it.
                return new PaymentHolder(Payment.CREATOR.createFromParcel(parcel));
            }
            case 26: {
                return new MonthlyParkingRequestHolder(MonthlyParkingRequest.CREATOR.createFromParcel(parcel));
            }
            case 25: {
                return new ParkHolder(Park.CREATOR.createFromParcel(parcel));
            }
            case 24: {
                return new BookingParamsHolder(BookingParams.CREATOR.createFromParcel(parcel));
            }
            case 23: {
                LinkedHashMap linkedHashMap;
                // A zero presence int means the map was null; otherwise a size follows and then
                // that many string key and int value pairs, e.g. 1, 2, "a", 5, "b", 7 gives {a=5,
                // b=7}.
                if (parcel.readInt() != 0) {
                    int mapSize = parcel.readInt();
                    // LinkedHashMap keeps the pairs in parcel order; a negative size makes its
                    // constructor throw IllegalArgumentException.
                    linkedHashMap = new LinkedHashMap(mapSize);
                    for (int index = 0; index != mapSize; ++index) {
                        String key = parcel.readString();
                        int value = parcel.readInt();
                        linkedHashMap.put(key, value);
                    }
                } else {
                    linkedHashMap = null;
                }
                return new CountsMap(linkedHashMap);
            }
            case 22: {
                // The resource is read before the int even though the constructor takes the int
                // first, so this read order must match the writer.
                ResourceRef resource = (ResourceRef) parcel.readParcelable(IndexedResource.class.getClassLoader());
                return new IndexedResource(parcel.readInt(), resource);
            }
            case 21: {
                // valueOf throws IllegalArgumentException if the stored name matches no ItemType
                // constant, which aborts the whole read.
                ItemType itemType = ItemType.valueOf(parcel.readString());
                int setSize = parcel.readInt();
                LinkedHashSet set = new LinkedHashSet(setSize);
                for (int index = 0; index != setSize; index = SetReader.readNext(parcel, set, index, 1)) {
                    // each call reads one element into the set and returns the next index
                }
                // After the set, fields come as string, int, int, string, string, then an optional
                // PrimaryOptions behind a presence int.
                String firstText = parcel.readString();
                int firstNumber = parcel.readInt();
                int secondNumber = parcel.readInt();
                String secondText = parcel.readString();
                String thirdText = parcel.readString();
                PrimaryOptions primaryOptions;
                if (parcel.readInt() == 0) {
                    primaryOptions = null;
                } else {
                    primaryOptions = (PrimaryOptions) PrimaryOptions.CREATOR.createFromParcel(parcel);
                }
                // A string, an optional SecondaryOptions and an optional string-to-string map
                // follow, each gated by a presence int where 0 means null.
                String fourthText = parcel.readString();
                SecondaryOptions secondaryOptions;
                if (parcel.readInt() == 0) {
                    secondaryOptions = null;
                } else {
                    secondaryOptions = (SecondaryOptions) SecondaryOptions.CREATOR.createFromParcel(parcel);
                }
                LinkedHashMap linkedHashMap;
                if (parcel.readInt() != 0) {
                    int mapSize = parcel.readInt();
                    linkedHashMap = new LinkedHashMap(mapSize);
                    for (int index = 0; index != mapSize; ++index) {
                        String key = parcel.readString();
                        String value = parcel.readString();
                        linkedHashMap.put(key, value);
                    }
                } else {
                    linkedHashMap = null;
                }
                // All eleven values go to the constructor in read order; the two option objects
                // and the map may each be null.
                return new RequestSpec(itemType, set, firstText, firstNumber, secondNumber, secondText, thirdText, primaryOptions, fourthText, secondaryOptions, linkedHashMap);
            }
            case 20: {
                // Arguments are evaluated left to right, so the parcelable is read before the int
                // that becomes the boolean; any nonzero int counts as true.
                return new FlaggedParcelable(parcel.readParcelable(FlaggedParcelable.class.getClassLoader()), parcel.readInt() != 0);
            }
            case 19: {
                // The code value is loaded with IdentifiedList's class loader, then a count and
                // that many entries decoded through ListEntry.CREATOR.
                CodeValue code = (CodeValue) parcel.readParcelable(IdentifiedList.class.getClassLoader());
                int count = parcel.readInt();
                ArrayList list = new ArrayList(count);
                for (int index = 0; index != count; index = ListReader.readNext(ListEntry.CREATOR, parcel, list, index, 1)) {
                    // each call reads one entry into the list and returns the next index
                }
                return new IdentifiedList(code, list);
            }
            case 18: {
                // Reads two flags, a required type name, an optional type name behind a presence
                // int, two counted lists of type names and two more flags.
                boolean firstFlag = parcel.readInt() != 0;
                boolean secondFlag = parcel.readInt() != 0;
                ItemType selectedType = ItemType.valueOf(parcel.readString());
                ItemType optionalType = null;
                if (parcel.readInt() != 0) {
                    optionalType = ItemType.valueOf(parcel.readString());
                }
                int firstCount = parcel.readInt();
                ArrayList firstList = new ArrayList(firstCount);
                for (int index = 0; index != firstCount; ++index) {
                    firstList.add(ItemType.valueOf(parcel.readString()));
                }
                int secondCount = parcel.readInt();
                ArrayList secondList = new ArrayList(secondCount);
                for (int index = 0; index != secondCount; ++index) {
                    secondList.add(ItemType.valueOf(parcel.readString()));
                }
                boolean thirdFlag = parcel.readInt() != 0;
                boolean fourthFlag = parcel.readInt() != 0;
                // The constructor takes the eight values in the same order they were read.
                return new SelectionConfig(firstFlag, secondFlag, selectedType, optionalType, firstList, secondList, thirdFlag, fourthFlag);
            }
            case 17: {
                Parcelable parcelable = parcel.readParcelable(WrappedSelection.class.getClassLoader());
                // The nested config is read inline with its own creator and no presence int,
                // directly after the parcelable.
                SelectionConfig config = SelectionConfig.CREATOR.createFromParcel(parcel);
                return new WrappedSelection(parcelable, config);
            }
            case 16: {
                // As with kind 28, one int is consumed only to keep the read position aligned
                // before returning the singleton.
                parcel.readInt();
                return EmptyState.INSTANCE;
            }
            case 15: {
                // The count is followed by that many ItemType names; a count of 0 yields an empty
                // list.
                int count = parcel.readInt();
                ArrayList list = new ArrayList(count);
                for (int index = 0; index != count; ++index) {
                    list.add(ItemType.valueOf(parcel.readString()));
                }
                return new ItemTypeList(list);
            }
            case 14: {
                Integer firstNumber;
                Integer secondNumber;
                SubType subType;
                StatusKind statusKind;
                // Both leading numbers are nullable Integers, each preceded by a presence int; the
                // ints 0, 1, 42 give firstNumber null and secondNumber 42.
                if (parcel.readInt() == 0) {
                    firstNumber = null;
                } else {
                    firstNumber = parcel.readInt();
                }
                if (parcel.readInt() == 0) {
                    secondNumber = null;
                } else {
                    secondNumber = parcel.readInt();
                }
                // Ten strings follow in fixed order before the required ItemType name.
                String text1 = parcel.readString();
                String text2 = parcel.readString();
                String text3 = parcel.readString();
                String text4 = parcel.readString();
                String text5 = parcel.readString();
                String text6 = parcel.readString();
                String text7 = parcel.readString();
                String text8 = parcel.readString();
                String text9 = parcel.readString();
                String text10 = parcel.readString();
                ItemType itemType = ItemType.valueOf(parcel.readString());
                // subType is optional behind a presence int, then six more strings and an optional
                // StatusKind read the same way.
                if (parcel.readInt() == 0) {
                    subType = null;
                } else {
                    subType = SubType.valueOf(parcel.readString());
                }
                String text11 = parcel.readString();
                String text12 = parcel.readString();
                String text13 = parcel.readString();
                String text14 = parcel.readString();
                String text15 = parcel.readString();
                String text16 = parcel.readString();
                if (parcel.readInt() == 0) {
                    statusKind = null;
                } else {
                    statusKind = StatusKind.valueOf(parcel.readString());
                }
                return new DetailsRecord(firstNumber, secondNumber, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, itemType, subType, text11, text12, text13, text14, text15, text16, statusKind);
            }
            case 13: {
                // The three ValueSpec values and the ExtraSpec are read in that order, but the
                // constructor receives extraSpec before thirdSpec; changing either order breaks
                // round trips.
                ValueSpec firstSpec = (ValueSpec) parcel.readParcelable(ValueSpec.class.getClassLoader());
                ValueSpec secondSpec = (ValueSpec) parcel.readParcelable(ValueSpec.class.getClassLoader());
                ValueSpec thirdSpec = (ValueSpec) parcel.readParcelable(ValueSpec.class.getClassLoader());
                ExtraSpec extraSpec = (ExtraSpec) parcel.readParcelable(ExtraSpec.class.getClassLoader());
                int number = parcel.readInt();
                return new CompositeSpec(firstSpec, secondSpec, extraSpec, thirdSpec, number);
            }
            case 12: {
                // Kinds 12 down to 5 with one or few fields read values in constructor argument
                // order, relying on left-to-right argument evaluation where several strings are
                // read.
                return new ResourceWrapper((ResourceRef) parcel.readParcelable(ResourceWrapper.class.getClassLoader()));
            }
            case 11: {
                return new LabelValue(parcel.readString());
            }
            case 10: {
                return new StringTriple(parcel.readString(), parcel.readString(), parcel.readString());
            }
            case 9: {
                return new KeyValueEntry(parcel.readString(), parcel.readString());
            }
            case 8: {
                return new CodeValue(parcel.readString());
            }
            case 7: {
                // Three flags and an OptionMode name come before the counted set of elements.
                boolean firstFlag = parcel.readInt() != 0;
                boolean secondFlag = parcel.readInt() != 0;
                boolean thirdFlag = parcel.readInt() != 0;
                OptionMode mode = OptionMode.valueOf(parcel.readString());
                int setSize = parcel.readInt();
                LinkedHashSet set = new LinkedHashSet(setSize);
                for (int index = 0; index != setSize; index = SetReader.readNext(parcel, set, index, 1)) {
                    // each call reads one element into the set and returns the next index
                }
                // LinkedHashSet keeps the set elements in the order they were read.
                return new OptionsState(firstFlag, secondFlag, thirdFlag, mode, set);
            }
            case 6: {
                return new StringPair(parcel.readString(), parcel.readString());
            }
            case 5: {
                return new TextValue(parcel.readString());
            }
            case 4: {
                return new PaymentMethodHolder((PaymentMethodInfo) parcel.readParcelable(PaymentMethodHolder.class.getClassLoader()));
            }
            case 3: {
                // Left-to-right evaluation reads a ConfigurationSource, four strings, a
                // DeferredIntentCallback and two int-encoded flags in that order.
                return new ConfigurationData((ConfigurationSource) parcel.readParcelable(ConfigurationData.class.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (DeferredIntentCallback) parcel.readParcelable(ConfigurationData.class.getClassLoader()), parcel.readInt() != 0, parcel.readInt() != 0);
            }
            case 2: {
                boolean firstFlag = parcel.readInt() != 0;
                String text = parcel.readString();
                boolean secondFlag = parcel.readInt() != 0;
                ConfigurationData configuration = null;
                // The nested ConfigurationData is optional behind a presence int and read inline
                // with its creator, while the callback after it is read as a parcelable with its
                // class name.
                if (parcel.readInt() != 0) {
                    configuration = (ConfigurationData) ConfigurationData.CREATOR.createFromParcel(parcel);
                }
                return new ConfigurationState(firstFlag, text, secondFlag, configuration, (DeferredIntentCallback) parcel.readParcelable(ConfigurationState.class.getClassLoader()));
            }
            case 1: {
                // Four strings, then one int flag where nonzero means true.
                return new LabeledEntry(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            }
            // Kind 0 has no body in the switch, so control leaves it and runs the BankAccountInfo
            // read below.
            case 0: 
        }
        String firstText = parcel.readString();
        String secondText = parcel.readString();
        BankAccount.Type type;
        // The account type is optional: a presence int of 0 means null, otherwise its
        // BankAccount.Type name follows.
        if (parcel.readInt() == 0) {
            type = null;
        } else {
            type = BankAccount.Type.valueOf(parcel.readString());
        }
        // Six strings follow before the optional status.
        String thirdText = parcel.readString();
        String fourthText = parcel.readString();
        String fifthText = parcel.readString();
        String sixthText = parcel.readString();
        String seventhText = parcel.readString();
        String eighthText = parcel.readString();
        BankAccount.Status status = null;
        // The status uses the same presence-int then enum-name layout as the type.
        if (parcel.readInt() != 0) {
            status = BankAccount.Status.valueOf(parcel.readString());
        }
        // All ten values go to the constructor in read order.
        return new BankAccountInfo(firstText, secondText, type, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, status);
    }

    public final Object[] newArray(int size) {
        // Each kind returns an array of the same class createFromParcel builds for it, with
        // default giving NameValue.
        switch (this.kind) {
            default: {
                return new NameValue[size];
            }
            case 28: {
                return new IdleState[size];
            }
            case 27: {
                return new PaymentHolder[size];
            }
            case 26: {
                return new MonthlyParkingRequestHolder[size];
            }
            case 25: {
                return new ParkHolder[size];
            }
            case 24: {
                return new BookingParamsHolder[size];
            }
            case 23: {
                return new CountsMap[size];
            }
            case 22: {
                return new IndexedResource[size];
            }
            case 21: {
                return new RequestSpec[size];
            }
            case 20: {
                return new FlaggedParcelable[size];
            }
            case 19: {
                return new IdentifiedList[size];
            }
            case 18: {
                return new SelectionConfig[size];
            }
            case 17: {
                return new WrappedSelection[size];
            }
            case 16: {
                return new EmptyState[size];
            }
            case 15: {
                return new ItemTypeList[size];
            }
            case 14: {
                return new DetailsRecord[size];
            }
            case 13: {
                return new CompositeSpec[size];
            }
            case 12: {
                return new ResourceWrapper[size];
            }
            case 11: {
                return new LabelValue[size];
            }
            case 10: {
                return new StringTriple[size];
            }
            case 9: {
                return new KeyValueEntry[size];
            }
            case 8: {
                return new CodeValue[size];
            }
            case 7: {
                return new OptionsState[size];
            }
            case 6: {
                return new StringPair[size];
            }
            case 5: {
                return new TextValue[size];
            }
            case 4: {
                return new PaymentMethodHolder[size];
            }
            case 3: {
                return new ConfigurationData[size];
            }
            case 2: {
                return new ConfigurationState[size];
            }
            case 1: {
                return new LabeledEntry[size];
            }
            // Kind 0 again falls out of the switch to the BankAccountInfo array below.
            case 0: 
        }
        return new BankAccountInfo[size];
    }
}
