/*
 * Unrelated static helpers with no shared state. They turn integer state codes into labels, parse
 * unit names to codes, and look up subscription pricing phases and per-period prices. They also
 * attach, show, hide or detach fragment views by operation state, and provide small arithmetic,
 * hashing, string-building and Parcel-writing shortcuts. Each method works only on its arguments,
 * so they can be called in any order. Several start with getClass() on an argument only to throw
 * NullPointerException early when it is null.
 */
package unnamed;

import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mapbox.bindgen.RecordUtils;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.PricingPhase;
import com.revenuecat.purchases.models.RecurrenceMode;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.SubscriptionOption;
import com.revenuecat.purchases.utils.PriceExtensionsKt;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

public abstract class FragmentUtils {
   /**
    * Codes 1 to 3 get a label. Any other code, including 0, yields the literal text "null", not a
    * null reference.
    */
   public static String describeAddState(int state) {
      switch (state) {
         case 1:
            return "NONE";
         case 2:
            return "ADDING";
         case 3:
            return "REMOVING";
         default:
            return "null";
      }
   }

   /**
    * Same scheme as describeAddState, for codes 1 to 4.
    */
   public static String describeVisibilityState(int state) {
      switch (state) {
         case 1:
            return "REMOVED";
         case 2:
            return "VISIBLE";
         case 3:
            return "GONE";
         case 4:
            return "INVISIBLE";
         default:
            return "null";
      }
   }

   /**
    * Maps a unit name to 1..9 in the order px, em, ex, in, cm, mm, pt, pc, percent, so "cm" gives
    * 5. Matching is exact and case-sensitive, so "PX" counts as unknown. Null or unknown input is
    * logged as an error and gives 0.
    */
   public static int parseUnit(String s) {
      if (s != null) {
         if (s.equals("px")) {
            return 1;
         }

         if (s.equals("em")) {
            return 2;
         }

         if (s.equals("ex")) {
            return 3;
         }

         if (s.equals("in")) {
            return 4;
         }

         if (s.equals("cm")) {
            return 5;
         }

         if (s.equals("mm")) {
            return 6;
         }

         if (s.equals("pt")) {
            return 7;
         }

         if (s.equals("pc")) {
            return 8;
         }

         if (s.equals("percent")) {
            return 9;
         }

         Log.e("FragmentUtils", "No enum constant com.caverock.androidsvg.SVG.Unit." + s);
      } else {
         Log.e("FragmentUtils", "Name is null");
      }

      return 0;
   }

   // First pricing phase whose price is zero, or null.
   public static PricingPhase findFreePhase(SubscriptionOption s) {
      // Scans in list order, so the earliest match wins. A phase with negative micros matches
      // neither this method nor findPaidPhase.
      Iterator iterator = CollectionUtils.toList(s.getPricingPhases()).iterator();
      while (iterator.hasNext()) {
         Object phase = iterator.next();
         if (((PricingPhase)phase).getPrice().getAmountMicros() == 0L) {
            return (PricingPhase)phase;
         }
      }

      return null;
   }

   // First pricing phase whose price is above zero, or null.
   public static PricingPhase findPaidPhase(SubscriptionOption s) {
      Iterator iterator = CollectionUtils.toList(s.getPricingPhases()).iterator();
      while (iterator.hasNext()) {
         Object phase = iterator.next();
         if (((PricingPhase)phase).getPrice().getAmountMicros() > 0L) {
            return (PricingPhase)phase;
         }
      }

      return null;
   }

   /**
    * False when there is no full price phase, since the null mode never equals NON_RECURRING.
    */
   public static boolean isNonRecurring(SubscriptionOption s) {
      PricingPhase fullPricePhase = s.getFullPricePhase();
      RecurrenceMode mode = fullPricePhase != null ? fullPricePhase.getRecurrenceMode() : null;
      return mode == RecurrenceMode.NON_RECURRING;
   }

   /**
    * Prefers b. If both are absolute, the result takes b's unit and b's value, falling back to a's
    * value when b's is NaN: a=(px,10), b=(em,NaN) gives (em,10). If only one is absolute, that one
    * is returned as is. If neither is, b resolves itself against a resolver built around a.
    */
   public static Length mergeLength(Length a, Length b) {
      if (b instanceof AbsoluteLength && a instanceof AbsoluteLength) {
         return new AbsoluteLength(((AbsoluteLength)b).unit, Float.isNaN(((AbsoluteLength)b).value) ? ((AbsoluteLength)a).value : ((AbsoluteLength)b).value);
      } else if (b instanceof AbsoluteLength && !(a instanceof AbsoluteLength)) {
         return b;
      } else if (!(b instanceof AbsoluteLength) && a instanceof AbsoluteLength) {
         return a;
      } else {
         LengthResolver resolver = new LengthResolver(a, 22);
         return b.resolve(resolver);
      }
   }

   /**
    * Throws NullPointerException at the first null, checking s1, then s2, then s3.
    */
   public static void requireNonNulls(String s1, String s2, String s3) {
      s1.getClass();
      s2.getClass();
      s3.getClass();
   }

   /**
    * The locale is checked first, so a null locale throws even when the product has no period. No
    * period gives null; otherwise PriceExtensionsKt computes the daily figure from the price and
    * period.
    */
   public static Price pricePerDay(StoreProduct s, Locale l) {
      l.getClass();
      Period period = s.getPeriod();
      Price price;
      if (period != null) {
         price = PriceExtensionsKt.pricePerDay(s.getPrice(), period, l);
      } else {
         price = null;
      }

      return price;
   }

   /**
    * Same null rules as pricePerDay; only the library call differs, here per month.
    */
   public static Price pricePerMonth(StoreProduct s, Locale l) {
      l.getClass();
      Period period = s.getPeriod();
      Price price;
      if (period != null) {
         price = PriceExtensionsKt.pricePerMonth(s.getPrice(), period, l);
      } else {
         price = null;
      }

      return price;
   }

   /**
    * Per-week counterpart with the same null rules.
    */
   public static Price pricePerWeek(StoreProduct s, Locale l) {
      l.getClass();
      Period period = s.getPeriod();
      Price price;
      if (period != null) {
         price = PriceExtensionsKt.pricePerWeek(s.getPrice(), period, l);
      } else {
         price = null;
      }

      return price;
   }

   /**
    * Per-year counterpart with the same null rules.
    */
   public static Price pricePerYear(StoreProduct s, Locale l) {
      l.getClass();
      Period period = s.getPeriod();
      Price price;
      if (period != null) {
         price = PriceExtensionsKt.pricePerYear(s.getPrice(), period, l);
      } else {
         price = null;
      }

      return price;
   }

   /**
    * Converts the code with toOperationState, then acts on the result. 1 shows the view, 2 sets
    * GONE, 3 sets INVISIBLE and 0 detaches it; any other result does nothing. Verbose logs are
    * written only when FragmentManager's logging check passes, so the message strings are not
    * built otherwise.
    */
   public static void applyOperationState(int state, View view, ViewGroup container) {
      view.getClass();
      container.getClass();
      if (FragmentManager.isLoggingEnabled(2)) {
         Log.v("FragmentManager", "SpecialEffectsController: Calling apply state");
      }

      ViewGroup parentContainer;
      switch (ComposerHelper.toOperationState(state)) {
         case 1 -> {
            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }

            // A view without a ViewGroup parent is added to container before being shown, so
            // showing a detached view also reattaches it.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
               parentContainer = (ViewGroup)parent;
            } else {
               parentContainer = null;
            }

            if (parentContainer == null) {
               if (FragmentManager.isLoggingEnabled(2)) {
                  Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + container);
               }

               container.addView(view);
            }

            view.setVisibility(View.VISIBLE);
         }
         case 2 -> {
            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }

            view.setVisibility(View.GONE);
         }
         case 3 -> {
            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }

            view.setVisibility(View.INVISIBLE);
         }
         case 0 -> {
            // Removal uses the view's current parent, which need not be container. A view with no
            // ViewGroup parent is left alone.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
               parentContainer = (ViewGroup)parent;
            } else {
               parentContainer = null;
            }

            if (parentContainer != null) {
               if (FragmentManager.isLoggingEnabled(2)) {
                  Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parentContainer);
               }

               parentContainer.removeView(view);
            }
         }
      }
   }

   /**
    * Any value other than 1 to 5 throws NullPointerException through throw null.
    */
   public static boolean isInactiveState(int state) {
      switch (state) {
         case 1:
         case 2:
         case 3:
            return false;
         case 4:
            return true;
         case 5:
            return true;
         default:
            throw null;
      }
   }

   /**
    * Multiplies before the integer division: (7,3,2,1) gives 21/2+1 = 11. A c of 0 throws
    * ArithmeticException, and a*b can overflow before the division.
    */
   public static int scaleAndOffset(int a, int b, int c, int d) {
      return a * b / c + d;
   }

   /**
    * Adds a hash to a and multiplies by b with int wraparound; combineStringHash(1, 31, "a") gives
    * (1+97)*31 = 3038. The three combine methods differ only in the hashed argument.
    */
   public static int combineHash(int a, int b, HashKey hash) {
      return (a + hash.hashCode()) * b;
   }

   public static int combineStringHash(int a, int b, String s) {
      return (a + s.hashCode()) * b;
   }

   public static int combineMapHash(Map m, int a, int b) {
      return (a + m.hashCode()) * b;
   }

   /**
    * Returns the ordinal of the AttributeKind named by attribute i's local name, so reordering
    * that enum changes the results.
    */
   public static int getAttributeValue(Attributes a, int i) {
      return AttributeKind.fromName(a.getLocalName(i)).ordinal();
   }

   /**
    * Only builds an AdapterKey from the class, the two strings and the int, then returns
    * f.create's result; nothing is stored here.
    */
   public static ObjectAdapter createAndRegister(Class k, String s1, String s2, int i, ObjectAdapterFactory f) {
      return f.create(new AdapterKey(k, s1, s2, i));
   }

   /**
    * Sets the view's visibility, then returns the sheet's binding for the caller to continue with.
    */
   public static SpotInfoSheetBinding setTextVisibility(TextView view, int visibility, SpotInfoSheet sheet) {
      view.getClass();
      view.setVisibility(visibility);
      return sheet.getBinding();
   }

   /**
    * The result is s, then other, then ch: ('!', "hi", " there") gives "hi there!".
    */
   public static String concatWithChar(char ch, String s, String other) {
      StringBuilder builder = new StringBuilder(s);
      return builder.append(other).append(ch).toString();
   }

   /**
    * Gives s followed by i: (5, "n=") gives "n=5".
    */
   public static String concatIntWithString(int i, String s) {
      StringBuilder builder = new StringBuilder(s);
      builder.append(i);
      return builder.toString();
   }

   /**
    * Appends to the caller's builder, which keeps the change, and returns its whole content.
    */
   public static String appendIntAndString(int i, String s, StringBuilder sb) {
      sb.append(s).append(i);
      return sb.toString();
   }

   /**
    * Returns the builder itself so the caller can keep appending.
    */
   public static StringBuilder concatLongWithStrings(String prefix, long value, String suffix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value).append(suffix);
      return builder;
   }

   /**
    * Writes the size first and hands back the iterator. The caller must then write exactly that
    * many elements, matching readers that read a count and then loop.
    */
   public static Iterator writeSizeAndIterator(ArrayList l, Parcel out) {
      out.writeInt(l.size());
      return l.iterator();
   }

   public static void appendDoubleField(double value, StringBuilder sb, String suffix) {
      sb.append(RecordUtils.fieldToString(Double.valueOf(value)));
      sb.append(suffix);
   }

   /**
    * Values are autoboxed to Integer. If key1 equals key2, the second value replaces the first.
    */
   public static void putIntPair(int first, HashMap target, String key1, int second, String key2) {
      target.put(key1, first);
      target.put(key2, second);
   }

   /**
    * The Boolean is written as int 1 or 0, which readers test with readInt() != 0. A null flag
    * throws NullPointerException on unboxing.
    */
   public static void writeIntAndBoolean(Parcel out, int value, Boolean flag) {
      out.writeInt(value);
      out.writeInt(flag.booleanValue() ? 1 : 0);
   }
}
