/*
 * Rebuilds many parcelable types from a Parcel using one creator class whose type field picks the
 * target. createFromParcel reads that type's fields in sequence, and newArray allocates an array
 * of the same type. Each type's CREATOR is an instance built with its own number, as SepaDebit
 * uses 22. Nested values are read by calling the nested type's CREATOR inline, so the read order
 * must match the written order field for field. Any type number outside 0 to 28 falls to the
 * default branch and builds LinkParams2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ParcelCreator2
    implements Parcelable.Creator {

    // selects which parcelable type this creator builds
    public final int type;

    /**
     * The number is stored as given and only checked when a method runs; any value outside 0 to 28
     * makes both methods use the LinkParams2 branch.
     */
    public ParcelCreator2(int i) {
        type = i;
    }

    /**
     * Each branch consumes exactly the fields of one type and returns a new instance; the class of
     * the result depends only on type, never on the parcel contents.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A nullable field is written as an int flag, 0 for null, followed by the value only when
        // the flag is non-zero, which is why many reads below are a readInt test and then the real
        // read; skipping or adding one read shifts every later field.
        switch (this.type) {
            default: {
                // Calling getClass on the parcel throws NullPointerException for a null parcel
                // before anything is read; the same call repeats in every branch.
                parcel.getClass();
                // Flag ints 1 then 0 give Boolean.FALSE, 1 then 5 give Boolean.TRUE, and a leading
                // 0 gives null without reading a second int.
                Boolean flag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                LinkParams2 linkparams2 = new LinkParams2(flag);
                return linkparams2;
            }

            case 0: {
                parcel.getClass();
                // Strings come back exactly as readString gives them, so either may be null; this
                // branch and the next, as well as the optional pair branch, share this two-string
                // layout but build different types.
                String first = parcel.readString();
                String second = parcel.readString();
                StringPairParcel pair = new StringPairParcel(first, second);
                return pair;
            }

            case 1: {
                parcel.getClass();
                String first = parcel.readString();
                String second = parcel.readString();
                StringPairRecord pair = new StringPairRecord(first, second);
                return pair;
            }

            case 2: {
                parcel.getClass();
                String value = parcel.readString();
                SingleStringParcel single = new SingleStringParcel(value);
                return single;
            }

            case 3: {
                parcel.getClass();
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                String fourth = parcel.readString();
                String fifth = parcel.readString();
                FiveStringRecord record = new FiveStringRecord(first, second, third, fourth, fifth);
                return record;
            }

            case 4: {
                parcel.getClass();
                // valueOf needs the exact constant name: an unknown name throws
                // IllegalArgumentException and a null string throws NullPointerException.
                PaymentMethodType2 paymentmethodtype2 = PaymentMethodType2.valueOf(parcel.readString());
                return paymentmethodtype2;
            }

            case 5: {
                parcel.getClass();
                // Both kinds are read with no presence flag, so they must always have been
                // written, unlike the flagged list that follows.
                PrimaryKind primaryKind = (PrimaryKind)PrimaryKind.CREATOR.createFromParcel(parcel);
                SecondaryKind secondaryKind = (SecondaryKind)SecondaryKind.CREATOR.createFromParcel(parcel);
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                String fourth = parcel.readString();
                // The list is a flag followed by the list's own fields, which the StringListParcel
                // branch reads as one string and then a string list.
                StringListParcel list = parcel.readInt() == 0 ? null : (StringListParcel)StringListParcel.CREATOR.createFromParcel(parcel);
                String fifth = parcel.readString();
                KindDetailsParcel details = new KindDetailsParcel(primaryKind, secondaryKind, first, second, third, fourth, list, fifth);
                return details;
            }

            case 6: {
                parcel.getClass();
                PrimaryKind primaryKind = PrimaryKind.valueOf(parcel.readString());
                return primaryKind;
            }

            case 7: {
                parcel.getClass();
                SecondaryKind secondaryKind = SecondaryKind.valueOf(parcel.readString());
                return secondaryKind;
            }

            case 8: {
                parcel.getClass();
                String value = parcel.readString();
                // createStringArrayList returns null when a null list was written, so the list
                // field may be null.
                ArrayList arraylist = parcel.createStringArrayList();
                StringListParcel list = new StringListParcel(value, arraylist);
                return list;
            }

            case 9: {
                parcel.getClass();
                String value = parcel.readString();
                SingleStringRecord record = new SingleStringRecord(value);
                return record;
            }

            case 10: {
                parcel.getClass();
                // The three nested parcelables are read with PassiveChallengeParams' class loader,
                // followed by three booleans, each stored as an int where any non-zero value means
                // true.
                Source source = (Source)parcel.readParcelable(PassiveChallengeParams.class.getClassLoader());
                SharedOptions options = (SharedOptions)parcel.readParcelable(PassiveChallengeParams.class.getClassLoader());
                AdditionalParams additional = (AdditionalParams)parcel.readParcelable(PassiveChallengeParams.class.getClassLoader());
                boolean firstFlag = parcel.readInt() != 0;
                boolean secondFlag = parcel.readInt() != 0;
                boolean thirdFlag = parcel.readInt() != 0;
                PassiveChallengeParams passivechallengeparams = new PassiveChallengeParams(source, options, additional, firstFlag, secondFlag, thirdFlag);
                return passivechallengeparams;
            }

            case 11: {
                parcel.getClass();
                // Both nested values use PaymentMethodInfoRequest's class loader; the boolean sits
                // between them and the two strings.
                PaymentMethodInfo paymentmethodinfo = (PaymentMethodInfo)parcel.readParcelable(PaymentMethodInfoRequest.class.getClassLoader());
                SharedOptions options = (SharedOptions)parcel.readParcelable(PaymentMethodInfoRequest.class.getClassLoader());
                boolean flag = parcel.readInt() != 0;
                String first = parcel.readString();
                String second = parcel.readString();
                PaymentMethodInfoRequest request = new PaymentMethodInfoRequest(paymentmethodinfo, options, flag, first, second);
                return request;
            }

            case 12: {
                parcel.getClass();
                String first = parcel.readString();
                String second = parcel.readString();
                // These calls make a null string from the parcel throw NullPointerException, so
                // this pair never holds null fields.
                first.getClass();
                second.getClass();
                RequiredStringPair pair = new RequiredStringPair();
                pair.first = first;
                pair.second = second;
                return pair;
            }

            case 13: {
                parcel.getClass();
                String first = parcel.readString();
                String second = parcel.readString();
                OptionalStringPair pair = new OptionalStringPair(first, second);
                return pair;
            }

            case 14: {
                parcel.getClass();
                String first = parcel.readString();
                // Each Integer is a flag followed by a value, so ints 1, 12 give 12 and a single 0
                // gives null.
                Integer integer = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer integer1 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String second = parcel.readString();
                String third = parcel.readString();
                LinkedHashSet linkedhashset;
                if (parcel.readInt() == 0) {
                    linkedhashset = null;
                } else {
                    int setSize = parcel.readInt();
                    linkedhashset = new LinkedHashSet(setSize);
                    // The loop body is empty and all reading is left to ParcelUtils.readIntoSet,
                    // whose result becomes the counter; the loop ends only when the counter equals
                    // setSize, so a size of 0 reads nothing.
                    for (int n = 0; n != setSize; n = ParcelUtils.readIntoSet(parcel, linkedhashset, n, 1)) {}
                }
                // The extra card params come last, as a flag followed by the fields the
                // single-string branch reads.
                CardExtraParams extra = parcel.readInt() == 0 ? null : (CardExtraParams)CardExtraParams.CREATOR.createFromParcel(parcel);
                CardParams card = new CardParams(first, integer, integer1, second, third, linkedhashset, extra);
                return card;
            }

            case 15: {
                parcel.getClass();
                String value = parcel.readString();
                CardExtraParams extra = new CardExtraParams(value);
                return extra;
            }

            case 16: {
                parcel.getClass();
                // The one int written for this empty type is read and discarded so the parcel
                // position moves past it.
                parcel.readInt();
                EmptyParams empty = new EmptyParams();
                return empty;
            }

            case 17: {
                parcel.getClass();
                String id = parcel.readString();
                boolean flag = parcel.readInt() != 0;
                // From here, sixteen nested values are read, each behind its own presence flag and
                // with that type's CREATOR, in this fixed order.
                CardParams card = parcel.readInt() == 0 ? null : (CardParams)CardParams.CREATOR.createFromParcel(parcel);
                SingleValueParams singleValue = parcel.readInt() == 0 ? null : (SingleValueParams)SingleValueParams.CREATOR.createFromParcel(parcel);
                FpxParams fpxparams = parcel.readInt() == 0 ? null : (FpxParams)FpxParams.CREATOR.createFromParcel(parcel);
                SepaDebit sepadebit = parcel.readInt() == 0 ? null : (SepaDebit)SepaDebit.CREATOR.createFromParcel(parcel);
                RequiredStringPair requiredPair = parcel.readInt() == 0 ? null : (RequiredStringPair)RequiredStringPair.CREATOR.createFromParcel(parcel);
                OptionalStringPair optionalPair = parcel.readInt() == 0 ? null : (OptionalStringPair)OptionalStringPair.CREATOR.createFromParcel(parcel);
                SingleCodeParams code = parcel.readInt() == 0 ? null : (SingleCodeParams)SingleCodeParams.CREATOR.createFromParcel(parcel);
                NetbankingMethod netbankingmethod = parcel.readInt() == 0 ? null : (NetbankingMethod)NetbankingMethod.CREATOR.createFromParcel(parcel);
                AccountParams account = parcel.readInt() == 0 ? null : (AccountParams)AccountParams.CREATOR.createFromParcel(parcel);
                LinkParams linkparams = parcel.readInt() == 0 ? null : (LinkParams)LinkParams.CREATOR.createFromParcel(parcel);
                EmptyParams empty = parcel.readInt() == 0 ? null : (EmptyParams)EmptyParams.CREATOR.createFromParcel(parcel);
                EmptyOptions emptyOptions = parcel.readInt() == 0 ? null : (EmptyOptions)EmptyOptions.CREATOR.createFromParcel(parcel);
                RequiredValueParams requiredValue = parcel.readInt() == 0 ? null : (RequiredValueParams)RequiredValueParams.CREATOR.createFromParcel(parcel);
                BillingDetails2 billingdetails2 = parcel.readInt() == 0 ? null : (BillingDetails2)BillingDetails2.CREATOR.createFromParcel(parcel);
                ExtraDetails extraDetails = parcel.readInt() == 0 ? null : (ExtraDetails)ExtraDetails.CREATOR.createFromParcel(parcel);
                AuxiliaryDetails auxiliaryDetails = parcel.readInt() == 0 ? null : (AuxiliaryDetails)AuxiliaryDetails.CREATOR.createFromParcel(parcel);
                LinkedHashMap linkedhashmap;
                // The first map is a flag, a size, then that many key and value string pairs; a
                // size of 2 reads four strings in key, value, key, value order.
                if (parcel.readInt() == 0) {
                    linkedhashmap = null;
                } else {
                    int mapSize = parcel.readInt();
                    linkedhashmap = new LinkedHashMap(mapSize);
                    for (int m = 0; m != mapSize; m++) {
                        linkedhashmap.put(parcel.readString(), parcel.readString());
                    }
                }
                // This set has no presence flag, so it is never null, even when its size is 0.
                int setSize = parcel.readInt();
                LinkedHashSet linkedhashset1 = new LinkedHashSet(setSize);
                for (int n = 0; n != setSize; n = ParcelUtils.readIntoSet(parcel, linkedhashset1, n, 1)) {}
                Payload payload = parcel.readInt() == 0 ? null : (Payload)Payload.CREATOR.createFromParcel(parcel);
                LinkedHashMap linkedhashmap1;
                if (parcel.readInt() == 0) {
                    linkedhashmap1 = null;
                } else {
                    int valueMapSize = parcel.readInt();
                    linkedhashmap1 = new LinkedHashMap(valueMapSize);
                    for (int m = 0; m != valueMapSize; m++) {
                        // Values in this map are read with readValue and Source's class loader, so
                        // each entry may hold any type readValue supports.
                        linkedhashmap1.put(parcel.readString(), parcel.readValue(Source.class.getClassLoader()));
                    }
                }
                Source source = new Source(id, flag, card, singleValue, fpxparams, sepadebit, requiredPair, optionalPair, code, netbankingmethod, account, linkparams, empty, emptyOptions, requiredValue, billingdetails2, extraDetails, auxiliaryDetails, linkedhashmap, linkedhashset1, payload, linkedhashmap1);
                return source;
            }

            case 18: {
                parcel.getClass();
                String bank = parcel.readString();
                // Fields are assigned after construction with no null check, so bank may be null,
                // like iban and value in the neighbouring unchecked branches.
                FpxParams fpxparams = new FpxParams();
                fpxparams.bank = bank;
                return fpxparams;
            }

            case 19: {
                parcel.getClass();
                String value = parcel.readString();
                SingleValueParams singleValue = new SingleValueParams();
                singleValue.value = value;
                return singleValue;
            }

            case 20: {
                parcel.getClass();
                String first = parcel.readString();
                String second = parcel.readString();
                LinkedHashMap linkedhashmap = null;
                if (parcel.readInt() != 0) {
                    int mapSize = parcel.readInt();
                    linkedhashmap = new LinkedHashMap(mapSize);
                    for (int m = 0; m != mapSize; m++) {
                        // A map flag of 0 leaves the map null; otherwise entries are read like
                        // Source's value map, but with LinkParams' class loader.
                        linkedhashmap.put(parcel.readString(), parcel.readValue(LinkParams.class.getClassLoader()));
                    }
                }
                LinkParams linkparams = new LinkParams(first, second, linkedhashmap);
                return linkparams;
            }

            case 21: {
                parcel.getClass();
                String bank = parcel.readString();
                // A null bank throws NullPointerException here, so this type never holds a null
                // bank.
                bank.getClass();
                NetbankingMethod netbankingmethod = new NetbankingMethod();
                netbankingmethod.bank = bank;
                return netbankingmethod;
            }

            case 22: {
                parcel.getClass();
                String iban = parcel.readString();
                SepaDebit sepadebit = new SepaDebit();
                sepadebit.iban = iban;
                return sepadebit;
            }

            case 23: {
                parcel.getClass();
                String value = parcel.readString();
                value.getClass();
                RequiredValueParams requiredValue = new RequiredValueParams();
                // value is checked for null before the object is built, so a missing value fails
                // instead of being stored.
                requiredValue.value = value;
                return requiredValue;
            }

            case 24: {
                parcel.getClass();
                parcel.readInt();
                // As in the empty params branch, one int is consumed and ignored.
                EmptyOptions emptyOptions = new EmptyOptions();
                return emptyOptions;
            }

            case 25: {
                parcel.getClass();
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                // Here the secondary kind is read before the primary and each has a presence flag,
                // the reverse of the kind details branch, so the two layouts are not
                // interchangeable.
                SecondaryKind secondaryKind = parcel.readInt() == 0 ? null : (SecondaryKind)SecondaryKind.CREATOR.createFromParcel(parcel);
                PrimaryKind primaryKind = parcel.readInt() == 0 ? null : (PrimaryKind)PrimaryKind.CREATOR.createFromParcel(parcel);
                AccountParams account = new AccountParams(first, second, third, secondaryKind, primaryKind);
                return account;
            }

            case 26: {
                parcel.getClass();
                String value = parcel.readString();
                SingleCodeParams code = new SingleCodeParams(value);
                return code;
            }

            case 27: {
                parcel.getClass();
                Boolean flag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                OptionalFlagParams optionalFlag = new OptionalFlagParams(flag);
                return optionalFlag;
            }

            case 28: {
                parcel.getClass();
                // The optional flag is read before the string, while the constructor takes the
                // string first.
                Boolean flag = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                String value = parcel.readString();
                NamedFlagParams namedFlag = new NamedFlagParams(value, flag);
                return namedFlag;
            }
        }
    }

    /**
     * Returns an array of length i of the type chosen by the type number, so type 22 with i = 3
     * yields a SepaDebit[3] of nulls; a negative i throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        Object items[];
        switch (type) {
            default:
                items = new LinkParams2[i];
                break;

            case 0:
                items = new StringPairParcel[i];
                break;

            case 1:
                items = new StringPairRecord[i];
                break;

            case 2:
                items = new SingleStringParcel[i];
                break;

            case 3:
                items = new FiveStringRecord[i];
                break;

            case 4:
                items = new PaymentMethodType2[i];
                break;

            case 5:
                items = new KindDetailsParcel[i];
                break;

            case 6:
                items = new PrimaryKind[i];
                break;

            case 7:
                items = new SecondaryKind[i];
                break;

            case 8:
                items = new StringListParcel[i];
                break;

            case 9:
                items = new SingleStringRecord[i];
                break;

            case 10:
                items = new PassiveChallengeParams[i];
                break;

            case 11:
                items = new PaymentMethodInfoRequest[i];
                break;

            case 12:
                items = new RequiredStringPair[i];
                break;

            case 13:
                items = new OptionalStringPair[i];
                break;

            case 14:
                items = new CardParams[i];
                break;

            case 15:
                items = new CardExtraParams[i];
                break;

            case 16:
                items = new EmptyParams[i];
                break;

            case 17:
                items = new Source[i];
                break;

            case 18:
                items = new FpxParams[i];
                break;

            case 19:
               items = new SingleValueParams[i];
               break;

            case 20:
                items = new LinkParams[i];
                break;

            case 21:
                items = new NetbankingMethod[i];
                break;

            case 22:
                items = new SepaDebit[i];
                break;

            case 23:
                items = new RequiredValueParams[i];
                break;

            case 24:
                items = new EmptyOptions[i];
                break;

            case 25:
                items = new AccountParams[i];
                break;

            case 26:
                items = new SingleCodeParams[i];
                break;

            case 27:
                items = new OptionalFlagParams[i];
                break;

            case 28:
                items = new NamedFlagParams[i];
                break;
        }
        return items;
    }
}
