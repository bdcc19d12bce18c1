/*
 * Serves as the Parcelable.Creator for thirty classes, with type choosing which one
 * createFromParcel rebuilds and newArray allocates. Each case reads values in a fixed order that
 * has to match how the matching class writes itself, since a parcel carries no field names and one
 * misplaced read shifts every later value. Nested objects are read through their own CREATOR or
 * through readParcelable, and optional values are preceded by an int that is 0 for null. Values 0
 * to 28 have their own cases; both methods treat any other type as CustomerCheckout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Indexes both switches, which map each number to the same class.
     */
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Integer integer;
        LinkedHashMap linkedHashMap;
        LinkedHashMap linkedHashMap2;
        LinkedHashMap linkedHashMap3;
        switch (this.type) {
            case 0:
                // getClass() here only throws NullPointerException when the parcel is null.
                parcel.getClass();
                String readString2 = parcel.readString();
                // A nullable map is written as a presence int, followed, when nonzero, by a size
                // and that many key and value pairs; a 0 flag yields null and consumes nothing
                // more.
                if (parcel.readInt() != 0) {
                    int readInt = parcel.readInt();
                    linkedHashMap3 = new LinkedHashMap(readInt);
                    for (int i2 = 0; i2 != readInt; i2++) {
                        // Values are read with readValue using KeyedPayload's class loader, so
                        // each one is preceded by its own type tag.
                        linkedHashMap3.put(parcel.readString(), parcel.readValue(KeyedPayload.class.getClassLoader()));
                    }
                } else {
                    linkedHashMap3 = null;
                }
                String readString3 = parcel.readString();
                int readInt2 = parcel.readInt();
                // The second map is not nullable: its size is read directly, with no presence
                // flag.
                LinkedHashMap linkedHashMap4 = new LinkedHashMap(readInt2);
                for (int i3 = 0; i3 != readInt2; i3++) {
                    linkedHashMap4.put(parcel.readString(), parcel.readValue(KeyedPayload.class.getClassLoader()));
                }
                return new KeyedPayload(readString2, linkedHashMap3, readString3, linkedHashMap4);
            case 1:
                parcel.getClass();
                int readInt3 = parcel.readInt();
                LinkedHashMap linkedHashMap5 = new LinkedHashMap(readInt3);
                for (int i4 = 0; i4 != readInt3; i4++) {
                    // Entries are read in written order and LinkedHashMap keeps that order; a
                    // repeated key keeps its first position but takes the later value.
                    linkedHashMap5.put(parcel.readString(), parcel.readValue(RequestBody.class.getClassLoader()));
                }
                return new RequestBody(linkedHashMap5, parcel.readString());
            case 2:
                parcel.getClass();
                // The whole body is read by PaymentMethodInfo.CREATOR and then wrapped.
                return new PaymentMethodInfoHolder(PaymentMethodInfo.CREATOR.createFromParcel(parcel));
            case 3:
                parcel.getClass();
                String readString4 = parcel.readString();
                // Tri-state Boolean: a 0 flag gives null after one int, otherwise a second int is
                // read, so ints 1 then 0 give FALSE and 1 then 5 give TRUE.
                Boolean valueOf = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                if (parcel.readInt() != 0) {
                    int readInt4 = parcel.readInt();
                    linkedHashMap2 = new LinkedHashMap(readInt4);
                    for (int i5 = 0; i5 != readInt4; i5++) {
                        linkedHashMap2.put(parcel.readString(), parcel.readValue(OptionsPayload.class.getClassLoader()));
                    }
                } else {
                    linkedHashMap2 = null;
                }
                int readInt5 = parcel.readInt();
                LinkedHashMap linkedHashMap6 = new LinkedHashMap(readInt5);
                for (int i6 = 0; i6 != readInt5; i6++) {
                    // This map holds string values read with readString, unlike the readValue map
                    // above it.
                    linkedHashMap6.put(parcel.readString(), parcel.readString());
                }
                return new OptionsPayload(readString4, valueOf, linkedHashMap2, linkedHashMap6);
            case 4:
                parcel.getClass();
                String readString5 = parcel.readString();
                String readString6 = parcel.readString();
                String readString7 = parcel.readString();
                String readString8 = parcel.readString();
                String readString9 = parcel.readString();
                String readString10 = parcel.readString();
                int readInt6 = parcel.readInt();
                ArrayList arrayList = new ArrayList(readInt6);
                for (int i7 = 0; i7 != readInt6; i7++) {
                    // Each part is read inline by ItemPart.CREATOR, as many times as the preceding
                    // count.
                    arrayList.add(ItemPart.CREATOR.createFromParcel(parcel));
                }
                // Java evaluates arguments left to right, so the list is read before the optional
                // metadata flag and its object.
                return new Item(readString5, readString6, readString7, readString8, readString9, readString10, arrayList, parcel.readInt() == 0 ? null : ItemMetadata.CREATOR.createFromParcel(parcel));
            case 5:
                parcel.getClass();
                return new ItemPart(PartType.CREATOR.createFromParcel(parcel), PartState.CREATOR.createFromParcel(parcel));
            case 6:
                parcel.getClass();
                return PartState.valueOf(parcel.readString());
            case 7:
                parcel.getClass();
                return PartType.valueOf(parcel.readString());
            case 8:
                parcel.getClass();
                boolean z = parcel.readInt() != 0;
                // Arguments are read left to right: the success flag, an optional Item, two
                // strings, optional details, optional extras and a last string, each optional
                // value guarded by its own presence int.
                return new ItemResult(z, parcel.readInt() == 0 ? null : Item.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : ItemDetails.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : ItemExtras.CREATOR.createFromParcel(parcel), parcel.readString());
            case 9:
                parcel.getClass();
                return new ItemWithAttachment(Item.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : ItemAttachment.CREATOR.createFromParcel(parcel));
            case 10:
                parcel.getClass();
                return new ItemWithNote(Item.CREATOR.createFromParcel(parcel), parcel.readString());
            case 11:
                parcel.getClass();
                // Booleans are stored as ints, and any nonzero value reads as true.
                return new ListEntry(parcel.readString(), parcel.readInt() != 0, EntryDetails.CREATOR.createFromParcel(parcel), parcel.readString());
            case 12:
                parcel.getClass();
                int readInt7 = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(readInt7);
                for (int i8 = 0; i8 != readInt7; i8++) {
                    arrayList2.add(ListEntry.CREATOR.createFromParcel(parcel));
                }
                return new EntryList(arrayList2);
            case 13:
                parcel.getClass();
                return new CountryCodeSelection(CountryCodeState.CREATOR.createFromParcel(parcel), parcel.readString());
            case 14:
                parcel.getClass();
                return new CountryCodeState(parcel.readString());
            case 15:
                parcel.getClass();
                // The source comes back through readParcelable with SelectionSet's class loader,
                // and a null written there stays null.
                SelectionSource selectionSource = (SelectionSource) parcel.readParcelable(SelectionSet.class.getClassLoader());
                int readInt8 = parcel.readInt();
                LinkedHashSet linkedHashSet = new LinkedHashSet(readInt8);
                // The loop body is empty: ParcelSetReader.readNext receives the parcel, the set
                // and the current index, and its return value becomes the next index, so the loop
                // ends once it returns exactly the count read above.
                for (int i9 = 0; i9 != readInt8; i9 = ParcelSetReader.readNext(parcel, linkedHashSet, i9, 1)) {
                }
                return new SelectionSet(selectionSource, linkedHashSet);
            case 16:
                parcel.getClass();
                // Both parcelables are read with SelectedCountryState's class loader; only the
                // first is cast to CountryCodeState.
                return new SelectedCountryState((CountryCodeState) parcel.readParcelable(SelectedCountryState.class.getClassLoader()), parcel.readParcelable(SelectedCountryState.class.getClassLoader()));
            case 17:
                parcel.getClass();
                if (parcel.readInt() != 0) {
                    int readInt9 = parcel.readInt();
                    linkedHashMap = new LinkedHashMap(readInt9);
                    for (int i10 = 0; i10 != readInt9; i10++) {
                        // Map values here are plain ints boxed to Integer.
                        linkedHashMap.put(parcel.readString(), Integer.valueOf(parcel.readInt()));
                    }
                } else {
                    linkedHashMap = null;
                }
                return new CountMap(linkedHashMap);
            case 18:
                parcel.getClass();
                return new CustomPaymentMethodConfirmationOption(CustomPaymentMethodType.CREATOR.createFromParcel(parcel), (BillingDetails2) parcel.readParcelable(CustomPaymentMethodConfirmationOption.class.getClassLoader()));
            case 19:
                parcel.getClass();
                parcel.readInt();
                // The int is read and discarded so the parcel position stays aligned with what was
                // written; the shared instance is returned whatever the int's value.
                return EmptySelection.INSTANCE;
            case 20:
                parcel.getClass();
                parcel.readInt();
                return ClearedSelection.INSTANCE;
            case 21:
                parcel.getClass();
                return new TextSelection(parcel.readString());
            case 22:
                parcel.getClass();
                // Reading is handed to the ParcelBackedValue constructor, which receives the
                // parcel itself.
                return new ParcelBackedValue(parcel);
            case 23:
                parcel.getClass();
                String readString11 = parcel.readString();
                String readString12 = parcel.readString();
                // Optional details use the 0-means-null flag, then the list of nested customers is
                // read element by element with Customer's class loader.
                CustomerDetails customerDetails = parcel.readInt() == 0 ? null : (CustomerDetails) CustomerDetails.CREATOR.createFromParcel(parcel);
                int readInt10 = parcel.readInt();
                ArrayList arrayList3 = new ArrayList(readInt10);
                for (int i11 = 0; i11 != readInt10; i11++) {
                    arrayList3.add(parcel.readParcelable(Customer.class.getClassLoader()));
                }
                boolean z2 = parcel.readInt() != 0;
                if (parcel.readInt() != 0) {
                    // The optional Integer takes two ints when present and one when absent.
                    integer = Integer.valueOf(parcel.readInt());
                } else {
                    integer = null;
                }
                return new Customer(readString11, readString12, customerDetails, arrayList3, z2, integer, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            case 24:
                parcel.getClass();
                return new CustomerBankAccount((BankAccount) parcel.readParcelable(CustomerBankAccount.class.getClassLoader()));
            case 25:
                parcel.getClass();
                return new CustomerCard((Card) parcel.readParcelable(CustomerCard.class.getClassLoader()));
            case 26:
                parcel.getClass();
                String readString13 = parcel.readString();
                String readString14 = parcel.readString();
                String readString15 = parcel.readString();
                boolean z3 = parcel.readInt() != 0;
                Parcelable.Creator<PaymentPermissions> creator = PaymentPermissions.CREATOR;
                return new PermissionedAccount(readString13, readString14, readString15, z3, creator.createFromParcel(parcel));
            case 27:
                parcel.getClass();
                PaymentMethod paymentMethod = PaymentMethod.valueOf(parcel.readString());
                boolean z4 = parcel.readInt() != 0;
                boolean z5 = parcel.readInt() != 0;
                boolean z6 = parcel.readInt() != 0;
                return new PaymentPermissions(paymentMethod, z4, z5, z6);
            case 28:
                parcel.getClass();
                Parcelable.Creator<CheckoutMode> creator2 = CheckoutMode.CREATOR;
                CheckoutMode checkoutMode = creator2.createFromParcel(parcel);
                boolean z7 = parcel.readInt() != 0;
                String readString16 = parcel.readString();
                CheckoutStyle checkoutStyle = CheckoutStyle.CREATOR.createFromParcel(parcel);
                CheckoutLayout checkoutLayout = CheckoutLayout.CREATOR.createFromParcel(parcel);
                String readString17 = parcel.readString();
                int readInt11 = parcel.readInt();
                ArrayList arrayList4 = new ArrayList(readInt11);
                for (int i12 = 0; i12 != readInt11; i12++) {
                    // Card brands are stored as names and turned back with CardBrand.valueOf, one
                    // per counted entry.
                    arrayList4.add(CardBrand.valueOf(parcel.readString()));
                }
                // The remaining reads follow argument order: a boolean, a string list from
                // createStringArrayList, a parcelable CheckoutExtras and a final boolean.
                return new CheckoutConfig(checkoutMode, z7, readString16, checkoutStyle, checkoutLayout, readString17, arrayList4, parcel.readInt() != 0, parcel.createStringArrayList(), (CheckoutExtras) parcel.readParcelable(CheckoutConfig.class.getClassLoader()), parcel.readInt() != 0);
            default:
                parcel.getClass();
                CustomerKind valueOf2 = CustomerKind.valueOf(parcel.readString());
                CheckoutConfig createFromParcel = CheckoutConfig.CREATOR.createFromParcel(parcel);
                // An absent optional int gives null after reading just the flag; a present one
                // gives the int that follows.
                Integer valueOf3 = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                return new CustomerCheckout(valueOf2, createFromParcel, valueOf3);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Maps each type to the same class as createFromParcel, so the arrays match the objects
        // created; i is the requested length.
        switch (this.type) {
            case 0:
                return new KeyedPayload[i];
            case 1:
                return new RequestBody[i];
            case 2:
                return new PaymentMethodInfoHolder[i];
            case 3:
                return new OptionsPayload[i];
            case 4:
                return new Item[i];
            case 5:
                return new ItemPart[i];
            case 6:
                return new PartState[i];
            case 7:
                return new PartType[i];
            case 8:
                return new ItemResult[i];
            case 9:
                return new ItemWithAttachment[i];
            case 10:
                return new ItemWithNote[i];
            case 11:
                return new ListEntry[i];
            case 12:
                return new EntryList[i];
            case 13:
                return new CountryCodeSelection[i];
            case 14:
                return new CountryCodeState[i];
            case 15:
                return new SelectionSet[i];
            case 16:
                return new SelectedCountryState[i];
            case 17:
                return new CountMap[i];
            case 18:
                return new CustomPaymentMethodConfirmationOption[i];
            case 19:
                return new EmptySelection[i];
            case 20:
                return new ClearedSelection[i];
            case 21:
                return new TextSelection[i];
            case 22:
                return new ParcelBackedValue[i];
            case 23:
                return new Customer[i];
            case 24:
                return new CustomerBankAccount[i];
            case 25:
                return new CustomerCard[i];
            case 26:
                return new PermissionedAccount[i];
            case 27:
                return new PaymentPermissions[i];
            case 28:
                return new CheckoutConfig[i];
            default:
                // As in createFromParcel, every type outside 0 to 28 gets CustomerCheckout.
                return new CustomerCheckout[i];
        }
    }
}
