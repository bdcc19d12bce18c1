/*
 * Rebuilds parcelled model objects for Android's Parcelable mechanism, with one Creator class
 * serving many types chosen by the integer given at construction. createFromParcel switches on
 * that id and reads fields in a fixed sequence, so each branch must mirror the write order of its
 * type exactly. newArray uses the same id-to-type mapping to allocate typed arrays. Ids 0 through
 * 28 are listed, and any other id falls to the AccountSummary branch. Booleans and nullable values
 * are encoded as an int flag, collections are preceded by an int count, and enum constants are
 * stored by name.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.stripe.android.financialconnections.model.FinancialConnectionsAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ParcelableCreator2 implements Parcelable.Creator {
    /**
     * It selects the branch in both createFromParcel and newArray, and the two switches must map
     * each id to the same type.
     */
    public final int creatorId;

    /**
     * Any int is accepted here. An id outside 0 to 28 selects the default AccountSummary branch in
     * both methods.
     */
    public ParcelableCreator2(int i) {
        this.creatorId = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        ExtraInfo extraInfo;
        ArrayList permissions;
        Address2 address;
        // i is a loop counter shared by cases 4, 6, 7, 14 and the default, and each starts it from
        // 0. i3 starts at 1, and only case 21 uses it, as a presence flag.
        int i = 0;
        int i2 = this.creatorId;
        int i3 = 1;
        switch (i2) {
            case 0:
                // parcel.getClass() throws NullPointerException for a null parcel before anything
                // is read. Every case except 21 makes this check.
                parcel.getClass();
                // Singleton cases read and discard one int so the read position moves past what
                // the writer stored, then return the shared instance instead of a new object.
                parcel.readInt();
                return NoExtras.INSTANCE;
            case 1:
                parcel.getClass();
                // Enums are read back from their constant name. valueOf throws
                // IllegalArgumentException for a name it does not know and NullPointerException
                // for a null string, so a constant renamed between write and read fails here.
                return new StatusInfo(StatusType.valueOf(parcel.readString()), ModeType.valueOf(parcel.readString()), parcel.readInt() != 0);
            case 2:
                parcel.getClass();
                parcel.readInt();
                return EmptyMarker.INSTANCE;
            case 3:
                parcel.getClass();
                // A flag of 0 means the LinkedItem was absent and gives null, and any other value
                // means it follows inline. Java evaluates arguments left to right, so the argument
                // order is the read order.
                return new StatusDetails(parcel.readInt() != 0, StatusType.valueOf(parcel.readString()), ModeType.valueOf(parcel.readString()), parcel.readInt() == 0 ? null : LinkedItem.CREATOR.createFromParcel(parcel), parcel.readInt() != 0);
            case 4:
                parcel.getClass();
                // The count is read first. A negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                int readInt = parcel.readInt();
                ArrayList arrayList = new ArrayList(readInt);
                // The loop moves on only through the index that addFromParcel returns and ends
                // once it equals readInt. With a count of 0 the body never runs.
                while (i != readInt) {
                    i = MessageFormatter.addFromParcel(PaymentMethodInfo.CREATOR, parcel, arrayList, i, 1);
                }
                return new ItemGroup(arrayList, parcel.readString(), NamedRef.CREATOR.createFromParcel(parcel));
            case 5:
                parcel.getClass();
                return new NamedRef(parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readString(), Metadata.CREATOR.createFromParcel(parcel));
            case 6:
                parcel.getClass();
                String readString = parcel.readString();
                int readInt2 = parcel.readInt();
                // LinkedHashMap keeps parcel order, but a repeated key overwrites the earlier
                // value. Example: count 2 with the same key name twice gives one entry holding the
                // second string.
                LinkedHashMap linkedHashMap = new LinkedHashMap(readInt2);
                while (i != readInt2) {
                    linkedHashMap.put(KeyType.valueOf(parcel.readString()), parcel.readString());
                    i++;
                }
                return new KeyedMap(readString, linkedHashMap);
            case 7:
                parcel.getClass();
                ArrayList<String> createStringArrayList = parcel.createStringArrayList();
                boolean z = parcel.readInt() != 0;
                // Here presence is tested with != 0, which means the same as the == 0 ? null form
                // used elsewhere.
                Options valueOf = parcel.readInt() != 0 ? Options.valueOf(parcel.readString()) : null;
                int readInt3 = parcel.readInt();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(readInt3);
                while (i != readInt3) {
                    linkedHashMap2.put(parcel.readString(), Boolean.valueOf(parcel.readInt() != 0));
                    i++;
                }
                // After the map come a boolean, a parcelable read with SettingsPayload's class
                // loader, seven more booleans and a string list, all matched to the constructor by
                // position only.
                return new SettingsPayload(createStringArrayList, z, valueOf, linkedHashMap2, parcel.readInt() != 0, (ExtraItem) parcel.readParcelable(SettingsPayload.class.getClassLoader()), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.createStringArrayList());
            case 8:
                parcel.getClass();
                // The enum constant is returned directly rather than wrapped.
                return CategoryType.valueOf(parcel.readString());
            case 9:
                parcel.getClass();
                return new Address2(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 10:
                parcel.getClass();
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                // A flag of 0 leaves the address null, and otherwise an Address2 is read inline.
                if (parcel.readInt() != 0) {
                    address = Address2.CREATOR.createFromParcel(parcel);
                } else {
                    address = null;
                }
                return new ContactDetails(readString2, readString3, readString4, address);
            case 11:
                parcel.getClass();
                // The nullable Long is a flag int followed by readLong only when the flag is
                // nonzero. The other nullable fields follow the same flag-then-value pattern,
                // while PersonName and the trailing parcelable have no flag.
                return new SessionContext(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readString(), parcel.readInt() == 0 ? null : Options.valueOf(parcel.readString()), parcel.readInt() == 0 ? null : CategoryType.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : ContactDetails.CREATOR.createFromParcel(parcel), PersonName.CREATOR.createFromParcel(parcel), (ParcelableEntity) parcel.readParcelable(SessionContext.class.getClassLoader()));
            case 12:
                parcel.getClass();
                return new PersonName(parcel.readString(), parcel.readString(), parcel.readString());
            case 13:
                parcel.getClass();
                return new SessionDetails(parcel.readString(), IntentParams.CREATOR.createFromParcel(parcel), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : KeyValue.CREATOR.createFromParcel(parcel), LinkSettings.CREATOR.createFromParcel(parcel), parcel.readString());
            case 14:
                parcel.getClass();
                int readInt4 = parcel.readInt();
                // LinkedHashSet drops duplicates, so the set can end up smaller than readInt4.
                LinkedHashSet linkedHashSet = new LinkedHashSet(readInt4);
                while (i != readInt4) {
                    i = ParcelUtils.addFromParcel(parcel, linkedHashSet, i, 1);
                }
                return new LinkSettings(linkedHashSet);
            case 15:
                parcel.getClass();
                String readString5 = parcel.readString();
                String readString6 = parcel.readString();
                String readString7 = parcel.readString();
                String readString8 = parcel.readString();
                // The first four strings are read into locals beforehand, and the read order is
                // the same as reading them inline.
                return new AccountDetails(readString5, readString6, readString7, readString8, parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readString(), LinkSettings.CREATOR.createFromParcel(parcel), parcel.readString());
            case 16:
                parcel.getClass();
                return new KeyValue(parcel.readString(), parcel.readString());
            case 17:
                parcel.getClass();
                String readString9 = parcel.readString();
                String readString10 = parcel.readString();
                String readString11 = parcel.readString();
                String readString12 = parcel.readString();
                String readString13 = parcel.readString();
                String readString14 = parcel.readString();
                return new AccountInfo(readString9, readString10, readString11, readString12, readString13, readString14, parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readString(), LinkSettings.CREATOR.createFromParcel(parcel), parcel.readString());
            case 18:
                parcel.getClass();
                // readParcelable uses ResultHolder's class loader to resolve the nested Payload
                // class.
                return new ResultHolder((Payload) parcel.readParcelable(ResultHolder.class.getClassLoader()));
            case 19:
                parcel.getClass();
                String readString28 = parcel.readString();
                PricingInfo pricingInfo = parcel.readInt() == 0 ? null : PricingInfo.CREATOR.createFromParcel(parcel);
                ShippingInfo shippingInfo = parcel.readInt() == 0 ? null : ShippingInfo.CREATOR.createFromParcel(parcel);
                TaxInfo taxInfo = parcel.readInt() == 0 ? null : TaxInfo.CREATOR.createFromParcel(parcel);
                // BillingDetails reverses the ternary with != 0, but the meaning is the same: a
                // flag of 0 gives null.
                BillingDetails billingDetails = parcel.readInt() != 0 ? BillingDetails.CREATOR.createFromParcel(parcel) : null;
                boolean z3 = parcel.readInt() != 0;
                boolean z4 = parcel.readInt() != 0;
                ItemSummary itemSummary = ItemSummary.CREATOR.createFromParcel(parcel);
                String readString29 = parcel.readString();
                FeeInfo feeInfo = FeeInfo.CREATOR.createFromParcel(parcel);
                int readInt8 = parcel.readInt();
                ArrayList arrayList4 = new ArrayList(readInt8);
                // Case 19 keeps its own counters i5, i6 and i7, so it does not touch the shared i.
                for (int i5 = 0; i5 != readInt8; i5++) {
                    arrayList4.add(CheckoutOption.valueOf(parcel.readString()));
                }
                boolean z5 = parcel.readInt() != 0;
                ArrayList<String> createStringArrayList2 = parcel.createStringArrayList();
                ArrayList<String> createStringArrayList3 = parcel.createStringArrayList();
                BundleItem bundleItem = (BundleItem) parcel.readParcelable(CheckoutConfig.class.getClassLoader());
                int readInt9 = parcel.readInt();
                ArrayList arrayList5 = new ArrayList(readInt9);
                int i6 = 0;
                while (i6 != readInt9) {
                    i6 = MessageFormatter.addFromParcel(CheckoutItem.CREATOR, parcel, arrayList5, i6, 1);
                }
                boolean z6 = parcel.readInt() != 0;
                TermsInfo termsInfo = TermsInfo.CREATOR.createFromParcel(parcel);
                SessionMode sessionMode = SessionMode.valueOf(parcel.readString());
                int readInt10 = parcel.readInt();
                LinkedHashMap linkedHashMap3 = new LinkedHashMap(readInt10);
                for (int i7 = 0; i7 != readInt10; i7++) {
                    // Each entry is a parcelable key followed by a Flag constant name, and a
                    // repeated key overwrites the earlier entry.
                    linkedHashMap3.put(parcel.readParcelable(CheckoutConfig.class.getClassLoader()), Flag.valueOf(parcel.readString()));
                }
                boolean z7 = parcel.readInt() != 0;
                String readString30 = parcel.readString();
                // There are twenty-two constructor arguments, bound by position, so any change in
                // CheckoutConfig's field order must be mirrored in the reads above.
                return new CheckoutConfig(readString28, pricingInfo, shippingInfo, taxInfo, billingDetails, z3, z4, itemSummary, readString29, feeInfo, arrayList4, z5, createStringArrayList2, createStringArrayList3, bundleItem, arrayList5, z6, termsInfo, sessionMode, linkedHashMap3, z7, readString30);
            case 20:
                parcel.getClass();
                parcel.readInt();
                return EmptyObject.INSTANCE;
            case 21:
                // This case has no null check on the parcel. The fields are reset to zero and
                // null, and then offset and scale are read. extra is never read, so it stays null.
                FloatPayload floatPayload = new FloatPayload();
                floatPayload.offset = 0.0f;
                floatPayload.scale = 0.0f;
                floatPayload.extra = null;
                floatPayload.payload = null;
                floatPayload.offset = parcel.readFloat();
                floatPayload.scale = parcel.readFloat();
                // The presence flag must equal exactly 1. Example: a flag of 1 reads the payload,
                // while 0 or 2 leaves payload null and reads nothing more.
                if (parcel.readInt() != 1) {
                    i3 = 0;
                }
                if (i3 != 0) {
                    floatPayload.payload = parcel.readParcelable(FloatPayload.class.getClassLoader());
                }
                return floatPayload;
            case 22:
                parcel.getClass();
                String readString15 = parcel.readString();
                String readString16 = parcel.readString();
                String readString17 = parcel.readString();
                String readString18 = parcel.readString();
                // The ShareType constant is read only when its flag is nonzero, and otherwise it
                // is null.
                ShareType valueOf2 = parcel.readInt() == 0 ? null : ShareType.valueOf(parcel.readString());
                String readString19 = parcel.readString();
                String readString20 = parcel.readString();
                String readString21 = parcel.readString();
                String readString22 = parcel.readString();
                if (parcel.readInt() != 0) {
                    extraInfo = ExtraInfo.CREATOR.createFromParcel(parcel);
                } else {
                    extraInfo = null;
                }
                return new ShareInfo(readString15, readString16, readString17, readString18, valueOf2, readString19, readString20, readString21, readString22, extraInfo);
            case 23:
                parcel.getClass();
                // A name string is followed by a BillingDetails2 parcelable resolved with
                // NamedBilling's class loader.
                return new NamedBilling(parcel.readString(), (BillingDetails2) parcel.readParcelable(NamedBilling.class.getClassLoader()));
            case 24:
                parcel.getClass();
                parcel.readInt();
                return Idle.INSTANCE;
            case 25:
                parcel.getClass();
                parcel.readInt();
                return Completed.INSTANCE;
            case 26:
                parcel.getClass();
                return new Token(parcel.readString());
            case 27:
                parcel.getClass();
                return new Credentials(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 28:
                parcel.getClass();
                // Three ints and four strings are read. The last three arguments are fixed here as
                // null, null and false instead of being read from the parcel.
                return new Config2(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), null, null, false);
            // This covers every id other than 0 to 28, including negative ones.
            default:
                parcel.getClass();
                FinancialConnectionsAccount.Category valueOf3 = FinancialConnectionsAccount.Category.valueOf(parcel.readString());
                int readInt5 = parcel.readInt();
                String readString23 = parcel.readString();
                String readString24 = parcel.readString();
                boolean z2 = parcel.readInt() != 0;
                FinancialConnectionsAccount.Status valueOf4 = FinancialConnectionsAccount.Status.valueOf(parcel.readString());
                FinancialConnectionsAccount.Subcategory valueOf5 = FinancialConnectionsAccount.Subcategory.valueOf(parcel.readString());
                int readInt6 = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(readInt6);
                for (int i4 = 0; i4 != readInt6; i4++) {
                    arrayList2.add(FinancialConnectionsAccount.SupportedPaymentMethodTypes.valueOf(parcel.readString()));
                }
                InstitutionInfo institutionInfo = parcel.readInt() == 0 ? null : InstitutionInfo.CREATOR.createFromParcel(parcel);
                BalanceInfo balanceInfo = parcel.readInt() == 0 ? null : BalanceInfo.CREATOR.createFromParcel(parcel);
                String readString25 = parcel.readString();
                String readString26 = parcel.readString();
                String readString27 = parcel.readString();
                Ownership ownership = parcel.readInt() == 0 ? null : Ownership.CREATOR.createFromParcel(parcel);
                // The permissions list carries its own presence flag before its count. A flag of 0
                // gives null rather than an empty list, while a flag of 1 with count 0 gives an
                // empty list.
                if (parcel.readInt() == 0) {
                    permissions = null;
                } else {
                    int readInt7 = parcel.readInt();
                    ArrayList arrayList3 = new ArrayList(readInt7);
                    while (i != readInt7) {
                        arrayList3.add(FinancialConnectionsAccount.Permissions.valueOf(parcel.readString()));
                        i++;
                    }
                    permissions = arrayList3;
                }
                // There are fifteen constructor arguments, matched by position to the reads above.
                return new AccountSummary(valueOf3, readInt5, readString23, readString24, z2, valueOf4, valueOf5, arrayList2, institutionInfo, balanceInfo, readString25, readString26, readString27, ownership, permissions);
        }
    }

    /**
     * It returns an array of length i whose element type matches the id mapping in
     * createFromParcel, with every slot initially null. A negative i throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.creatorId) {
            case 0:
                return new NoExtras[i];
            case 1:
                return new StatusInfo[i];
            case 2:
                return new EmptyMarker[i];
            case 3:
                return new StatusDetails[i];
            case 4:
                return new ItemGroup[i];
            case 5:
                return new NamedRef[i];
            case 6:
                return new KeyedMap[i];
            case 7:
                return new SettingsPayload[i];
            case 8:
                return new CategoryType[i];
            case 9:
                return new Address2[i];
            case 10:
                return new ContactDetails[i];
            case 11:
                return new SessionContext[i];
            case 12:
                return new PersonName[i];
            case 13:
                return new SessionDetails[i];
            case 14:
                return new LinkSettings[i];
            case 15:
                return new AccountDetails[i];
            case 16:
                return new KeyValue[i];
            case 17:
                return new AccountInfo[i];
            case 18:
                return new ResultHolder[i];
            case 19:
                return new CheckoutConfig[i];
            case 20:
                return new EmptyObject[i];
            case 21:
                return new FloatPayload[i];
            case 22:
                return new ShareInfo[i];
            case 23:
                return new NamedBilling[i];
            case 24:
                return new Idle[i];
            case 25:
                return new Completed[i];
            case 26:
                return new Token[i];
            case 27:
                return new Credentials[i];
            case 28:
                return new Config2[i];
            // The default type matches createFromParcel's default branch, so unlisted ids stay
            // consistent between the two methods.
            default:
                return new AccountSummary[i];
        }
    }
}
