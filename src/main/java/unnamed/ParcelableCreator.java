/*
 * One Parcelable.Creator serves thirty types. The kind fixed at construction picks both what
 * createFromParcel builds and what newArray allocates: kinds 0 to 28 each have a case, and any
 * other value, negatives included, falls to ShareCardRequest. Each case reads fields in a fixed
 * order, and since Java evaluates constructor arguments left to right, argument order is read
 * order. Optional values are preceded by an int where 0 means null and the value is skipped. Lists
 * and maps are preceded by their count, and enums are read as their name and restored with
 * valueOf.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.maps.ImageHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ParcelableCreator implements Parcelable.Creator {
   public final int kind;

   public ParcelableCreator(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // getClass() throws NullPointerException at once for a null parcel.
      parcel.getClass();
      switch (this.kind) {
         case 0: {
            // The int is read and dropped only to move past it, then the shared instance is
            // returned.
            parcel.readInt();
            return EmptyState.INSTANCE;
         }
         case 1: {
            // readParcelable reads a value tagged with its class, using PaymentDetails' loader.
            // PaymentMethodInfo.CREATOR reads its fields inline with no tag, so each field's
            // written form must match how it is read here. The last int becomes true for any
            // non-zero value.
            return new PaymentDetails(((Document)parcel.readParcelable(PaymentDetails.class.getClassLoader())), PaymentMethodInfo.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
         }
         case 2: {
            // The throwable is restored through Java serialization; a non-Throwable object fails
            // the cast with ClassCastException.
            return new FailedResult((Throwable)parcel.readSerializable());
         }
         case 3: {
            // Each optional part has its own presence int: ints 0 then 1 give a null
            // BankAccountRef and a read InstantDebitsData.
            return new PaymentRecord(((Document)parcel.readParcelable(PaymentRecord.class.getClassLoader())), parcel.readInt() == 0 ? null : BankAccountRef.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : InstantDebitsData.CREATOR.createFromParcel(parcel));
         }
         case 4: {
            return new InstantDebitsData(PaymentMethodInfo.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
         }
         case 5: {
            return new BankAccountRef(((BankAccountData)parcel.readParcelable(BankAccountRef.class.getClassLoader())));
         }
         case 6: {
            // Same as kind 0: one int is skipped before the shared instance is returned.
            parcel.readInt();
            return IdleState.INSTANCE;
         }
         case 7: {
            // Wraps a PaymentRecord read inline in the same layout that kind 3 reads.
            return new WrappedRecord(PaymentRecord.CREATOR.createFromParcel(parcel));
         }
         case 8: {
            return new ErrorState((Throwable)parcel.readSerializable());
         }
         case 9: {
            String name = parcel.readString();
            AddressInfo addressInfo = parcel.readInt() == 0 ? null : AddressInfo.CREATOR.createFromParcel(parcel);
            ContactInfo contactInfo = parcel.readInt() == 0 ? null : ContactInfo.CREATOR.createFromParcel(parcel);
            DateRange dateRange = DateRange.CREATOR.createFromParcel(parcel);
            ScheduleInfo scheduleInfo = parcel.readInt() == 0 ? null : ScheduleInfo.CREATOR.createFromParcel(parcel);
            BillingDetails billingDetails = parcel.readInt() == 0 ? null : BillingDetails.CREATOR.createFromParcel(parcel);
            boolean firstFlag = parcel.readInt() != 0;
            boolean secondFlag = parcel.readInt() != 0;
            Preferences preferences = Preferences.CREATOR.createFromParcel(parcel);
            // A negative count makes the ArrayList constructor throw IllegalArgumentException
            // before any element is read. Otherwise the loop counts down to zero.
            int syncCount = parcel.readInt();

            java.util.List syncControllers;
            for(syncControllers = new ArrayList(syncCount); syncCount != 0; --syncCount) {
               // valueOf throws IllegalArgumentException for a name with no matching constant.
               syncControllers.add(SyncController.valueOf(parcel.readString()));
            }

            boolean thirdFlag = parcel.readInt() != 0;
            java.util.List list1 = parcel.createStringArrayList();
            java.util.List list2 = parcel.createStringArrayList();
            Attachment attachment = (Attachment)parcel.readParcelable(CheckoutSession.class.getClassLoader());
            int paymentMethodCount = parcel.readInt();

            java.util.List paymentMethodTypes = new ArrayList(paymentMethodCount);
            // The loop body is empty. readItem receives the list and the current index, and its
            // return value becomes the next index, so the loop ends only when that value equals
            // paymentMethodCount.
            for (int index = 0; index != paymentMethodCount; index = ParcelHelper.readItem(CustomPaymentMethodType.CREATOR, parcel, paymentMethodTypes, index, 1)) {
            }

            Coupon coupon = parcel.readInt() == 0 ? null : Coupon.CREATOR.createFromParcel(parcel);
            String firstText = parcel.readString();
            FilterTask filterTask = parcel.readInt() == 0 ? null : FilterTask.CREATOR.createFromParcel(parcel);
            int levelCount = parcel.readInt();
            // LinkedHashMap keeps entries in read order. A repeated key overwrites its value but
            // keeps its first position.
            LinkedHashMap levels = new LinkedHashMap(levelCount);

            while (levelCount != 0) {
               // Each entry is read key first, then its Level name.
               levels.put(parcel.readParcelable(CheckoutSession.class.getClassLoader()), Level.valueOf(parcel.readString()));
               --levelCount;
            }

            Currency currency = parcel.readInt() == 0 ? null : Currency.CREATOR.createFromParcel(parcel);
            boolean fourthFlag = parcel.readInt() != 0;
            String secondText = parcel.readString();
            Metadata metadata = Metadata.CREATOR.createFromParcel(parcel);
            return new CheckoutSession(name, addressInfo, contactInfo, dateRange, scheduleInfo, billingDetails, firstFlag, secondFlag, preferences,
                  syncControllers, thirdFlag, list1, list2, attachment, paymentMethodTypes, coupon, firstText, filterTask, levels, currency, fourthFlag, secondText, metadata);
         }
         case 10: {
            // Read order is a boolean, an int, six floats, three booleans, then an optional
            // ImageHolder behind its presence int.
            return new MapStyleConfig(parcel.readInt() != 0,parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() == 0 ? null : ImageHolder.CREATOR.createFromParcel(parcel));
         }
         case 11: {
            // Both callbacks use the same class loader and are read one after the other.
            return new CallbackPair((DeferredIntentCallback)parcel.readParcelable(CallbackPair.class.getClassLoader()),
                     (DeferredIntentCallback)parcel.readParcelable(CallbackPair.class.getClassLoader()));
         }
         case 12: {
            // An optional Boolean takes two ints, presence then value: 1,0 gives Boolean.FALSE,
            // and 0 gives null with no second int read. The plain boolean in eighth place takes
            // one int and is never null.
            return new PaymentRequest((Source)(parcel.readInt() == 0 ? null : Source.CREATOR.createFromParcel(parcel)), parcel.readString(),
                     parcel.readInt() == 0 ? null : ShippingDetails.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(),
                     parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() != 0, (Options)parcel.readParcelable(PaymentRequest.class.getClassLoader()),
                     parcel.readString(), parcel.readInt() == 0 ? null : CustomerInfo.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Mode.valueOf(parcel.readString()),
                     parcel.readInt() == 0 ? null : PaymentMethodRef.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                     parcel.readString(), parcel.readInt() == 0 ? null : ConfirmParams.CREATOR.createFromParcel(parcel),
                     parcel.readInt() == 0 ? null : Payload.CREATOR.createFromParcel(parcel), parcel.readString());
         }
         case 13: {
            return new PaymentMethodRef(
               PaymentAccount.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            );
         }
         case 14: {
            // Same encodings as kind 12 in a different field order. The String fields have no
            // presence int of their own.
            return new ConfirmRequest(parcel.readString(), parcel.readString(), (Source)(parcel.readInt() == 0 ? null : Source.CREATOR.createFromParcel(parcel)), parcel.readString(),
                     parcel.readInt() != 0, parcel.readString(), parcel.readInt() == 0 ? null : CustomerInfo.CREATOR.createFromParcel(parcel),
                     parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString(), (Options)parcel.readParcelable(ConfirmRequest.class.getClassLoader()),
                     parcel.readInt() == 0 ? null : ConfirmParams.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Payload.CREATOR.createFromParcel(parcel),
                     parcel.readString());
         }
         case 15: {
            return new ChallengeInput(((ChallengeState)parcel.readParcelable(ChallengeInput.class.getClassLoader())), ConfirmationState.CREATOR.createFromParcel(parcel));
         }
         case 16: {
            // The trailing enum is optional: a zero int gives null, otherwise its name is read and
            // passed to valueOf.
            return new ChallengeSession(((ChallengeState)parcel.readParcelable(ChallengeSession.class.getClassLoader())), ChallengeInput.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Bundleable.valueOf(parcel.readString()));
         }
         case 17: {
            return new ScopeHolder(((ScopeSectionItem)parcel.readParcelable(ScopeHolder.class.getClassLoader())));
         }
         case 18: {
            return new HeaderHolder(((HeaderItem)parcel.readParcelable(HeaderHolder.class.getClassLoader())));
         }
         case 19: {
            return new ScopeSectionItem(parcel.readString(), ScopesSection.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString());
         }
         case 20: {
            String title = parcel.readString();
            int count = parcel.readInt();
            ArrayList items = new ArrayList(count);

            // Same readItem loop as in kind 9, here filling ScopeItem values.
            for (int index = 0; index != count; index = ParcelHelper.readItem(ScopeItem.CREATOR, parcel, items, index, 1)) {
            }

            return new ScopesSection(title, items);
         }
         case 21: {
            return new ScopeItem(ScopeName.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString());
         }
         case 22: {
            return new HeaderItem(parcel.readString());
         }
         case 23: {
            // The two parts are independent, so either, both or neither may be null.
            return new CombinedItem(parcel.readInt() == 0 ? null : ScopeSectionItem.CREATOR.createFromParcel(parcel),
                  parcel.readInt() == 0 ? null : HeaderItem.CREATOR.createFromParcel(parcel));
         }
         case 24: {
            return new ScopeName(parcel.readString());
         }
         case 25: {
            return new ConsentDetails(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(),
                  parcel.readInt() == 0 ? null : ConsentLink.CREATOR.createFromParcel(parcel), parcel.readString());
         }
         case 26: {
            return new ConsentLink(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                  (CountryCodeState)parcel.readParcelable(ConsentLink.class.getClassLoader()));
         }
         case 27: {
            // The SyncController and EntryKind names are required, so unlike the optional enums in
            // kinds 12 and 16, no presence int precedes them. Two plain ints sit between the last
            // string and the first enum.
            return new SettingsEntry(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(),
                  parcel.readInt() == 0 ? null : ConsentLink.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readInt(),
                  parcel.readInt(), SyncController.valueOf(parcel.readString()), parcel.createStringArrayList(), EntryKind.valueOf(parcel.readString()), parcel.readString());
         }
         case 28: {
            int count = parcel.readInt();
            ArrayList items = new ArrayList(count);

            // Each element is read with readParcelable and ItemList's loader, so each entry
            // carries its own class tag.
            for(int index = 0; index != count; ++index) {
               items.add(parcel.readParcelable(ItemList.class.getClassLoader()));
            }

            return new ItemList(items);
         }
         default: {
            // Reached for any kind outside 0 to 28.
            return new ShareCardRequest(
               parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : ConsentLink.CREATOR.createFromParcel(parcel), parcel.readString()
            );
         }
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Follows the same kind mapping as createFromParcel, so each array holds the type that kind
      // produces; the default again gives ShareCardRequest.
      switch (this.kind) {
         case 0:
            return new EmptyState[size];
         case 1:
            return new PaymentDetails[size];
         case 2:
            return new FailedResult[size];
         case 3:
            return new PaymentRecord[size];
         case 4:
            return new InstantDebitsData[size];
         case 5:
            return new BankAccountRef[size];
         case 6:
            return new IdleState[size];
         case 7:
            return new WrappedRecord[size];
         case 8:
            return new ErrorState[size];
         case 9:
            return new CheckoutSession[size];
         case 10:
            return new MapStyleConfig[size];
         case 11:
            return new CallbackPair[size];
         case 12:
            return new PaymentRequest[size];
         case 13:
            return new PaymentMethodRef[size];
         case 14:
            return new ConfirmRequest[size];
         case 15:
            return new ChallengeInput[size];
         case 16:
            return new ChallengeSession[size];
         case 17:
            return new ScopeHolder[size];
         case 18:
            return new HeaderHolder[size];
         case 19:
            return new ScopeSectionItem[size];
         case 20:
            return new ScopesSection[size];
         case 21:
            return new ScopeItem[size];
         case 22:
            return new HeaderItem[size];
         case 23:
            return new CombinedItem[size];
         case 24:
            return new ScopeName[size];
         case 25:
            return new ConsentDetails[size];
         case 26:
            return new ConsentLink[size];
         case 27:
            return new SettingsEntry[size];
         case 28:
            return new ItemList[size];
         default:
            return new ShareCardRequest[size];
      }
   }
}
