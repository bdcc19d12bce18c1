/*
 * Shared two-argument functions, one instance per switchIndex, all going through one switch in
 * invoke. Cases 0 to 3 and 27 take a state-saving scope and return a saved value or Bundle. Cases
 * 4 to 22 combine two values of one property: they keep the first value, join lists, merge the
 * fields of a labeled action, compare traversal indexes, or throw for a property that cannot be
 * merged. Cases 23 to 26 and 28 pass the call on to the first argument. Arguments are cast without
 * checks, so a wrong type throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MergeFunction extends LambdaBase implements BinaryFunction {
   public static final MergeFunction MERGE_0;
   public static final MergeFunction MERGE_1;
   public static final MergeFunction MERGE_2;
   public static final MergeFunction MERGE_3;
   public static final MergeFunction MERGE_4;
   public static final MergeFunction MERGE_5;
   public static final MergeFunction MERGE_6;
   public static final MergeFunction MERGE_7;
   public static final MergeFunction MERGE_8;
   public static final MergeFunction MERGE_9;
   public static final MergeFunction MERGE_10;
   public static final MergeFunction MERGE_11;
   public static final MergeFunction MERGE_12;
   public static final MergeFunction MERGE_13;
   public static final MergeFunction MERGE_14;
   public static final MergeFunction MERGE_15;
   public static final MergeFunction MERGE_16;
   public static final MergeFunction MERGE_17;
   public static final MergeFunction MERGE_18;
   public static final MergeFunction MERGE_19;
   public static final MergeFunction MERGE_20;
   public static final MergeFunction MERGE_21;
   public static final MergeFunction MERGE_22;
   public static final MergeFunction MERGE_23;
   public static final MergeFunction MERGE_24;
   public static final MergeFunction MERGE_25;
   public static final MergeFunction MERGE_26;
   public static final MergeFunction MERGE_27;
   public static final MergeFunction MERGE_28;

   /**
    * Fixed at construction; selects the branch of invoke that runs.
    */
   public final int switchIndex;

   static {
      // Every static instance has arity 2 and an index from 0 to 28, so none of them reaches the
      // default branch.
      MERGE_0 = new MergeFunction(2, 0);
      MERGE_1 = new MergeFunction(2, 1);
      MERGE_2 = new MergeFunction(2, 2);
      MERGE_3 = new MergeFunction(2, 3);
      MERGE_4 = new MergeFunction(2, 4);
      MERGE_5 = new MergeFunction(2, 5);
      MERGE_6 = new MergeFunction(2, 6);
      MERGE_7 = new MergeFunction(2, 7);
      MERGE_8 = new MergeFunction(2, 8);
      MERGE_9 = new MergeFunction(2, 9);
      MERGE_10 = new MergeFunction(2, 10);
      MERGE_11 = new MergeFunction(2, 11);
      MERGE_12 = new MergeFunction(2, 12);
      MERGE_13 = new MergeFunction(2, 13);
      MERGE_14 = new MergeFunction(2, 14);
      MERGE_15 = new MergeFunction(2, 15);
      MERGE_16 = new MergeFunction(2, 16);
      MERGE_17 = new MergeFunction(2, 17);
      MERGE_18 = new MergeFunction(2, 18);
      MERGE_19 = new MergeFunction(2, 19);
      MERGE_20 = new MergeFunction(2, 20);
      MERGE_21 = new MergeFunction(2, 21);
      MERGE_22 = new MergeFunction(2, 22);
      MERGE_23 = new MergeFunction(2, 23);
      MERGE_24 = new MergeFunction(2, 24);
      MERGE_25 = new MergeFunction(2, 25);
      MERGE_26 = new MergeFunction(2, 26);
      MERGE_27 = new MergeFunction(2, 27);
      MERGE_28 = new MergeFunction(2, 28);
   }

   public MergeFunction(int arity, int switchIndex) {
      super(arity);
      this.switchIndex = switchIndex;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Stays null unless case 0 finds saved entries.
      Map result = null;
      switch (this.switchIndex) {
         case 0: {
            StateSaverScope scope = (StateSaverScope)first;
            StateRegistry registry = (StateRegistry)second;
            Map saved = registry.performSave();
            // An empty save map becomes null, so nothing is stored for a registry with no state.
            if (!saved.isEmpty()) {
               result = saved;
            }

            return result;
         }
         case 1: {
            StateSaverScope scope = (StateSaverScope)first;
            SavedStateHolder holder = (SavedStateHolder)second;
            // Case 1 ignores the scope and returns the current value of the owner's savedState.
            return (SavedStateValue)holder.owner.savedState.getValue();
         }
         case 2: {
            StateSaverScope scope = (StateSaverScope)first;
            ViewModelStoreHolder holder = (ViewModelStoreHolder)second;
            // Case 2 builds one Bundle of navigation state; each later section is written only
            // when its source has data, and the Bundle is created by the first section that does.
            LinkedHashMap backStackStates = holder.backStackStates;
            LinkedHashMap backStackIdMap = holder.backStackIdMap;
            EntryDeque backQueue = holder.backQueue;
            ArrayList<String> navigatorNames = new ArrayList<>();
            Bundle navigatorState = new Bundle();

            // Navigators are only type-checked here; none contributes saved state.
            for(Map.Entry entry : (Set<Map.Entry>) JsonMaps.toMap(holder.navigatorProvider.navigators).entrySet()) {
               String name = (String)entry.getKey();
               ((DestinationNavigator)entry.getValue()).getClass();
            }

            // With no back queue, no ids, no saved states and deepLinkHandled false, state is
            // still null when returned.
            Bundle state;
            if (!navigatorNames.isEmpty()) {
               state = new Bundle();
               navigatorState.putStringArrayList("android-support-nav:controller:navigatorState:names", navigatorNames);
               state.putBundle("android-support-nav:controller:navigatorState", navigatorState);
            } else {
               state = null;
            }

            if (!backQueue.isEmpty()) {
               if (state == null) {
                  state = new Bundle();
               }

               // One slot per queued entry; the loop's update clause stores each new entry state
               // and then advances index, so three entries fill slots 0, 1 and 2.
               Parcelable[] entryStates = new Parcelable[backQueue.entryCount];
               int index = 0;

               BackStackEntryState entryState;
               for(Iterator iterator = backQueue.iterator(); iterator.hasNext(); entryStates[index++] = entryState) {
                  BackStackEntry entry = (BackStackEntry)iterator.next();
                  entryState = new BackStackEntryState(entry);
               }

               state.putParcelableArray("android-support-nav:controller:backStack", entryStates);
            }

            if (!backStackIdMap.isEmpty()) {
               if (state == null) {
                  state = new Bundle();
               }

               // Both arrays are filled in the same pass over the LinkedHashMap, so position i in
               // each belongs to the same entry: {5:"a", 9:"b"} gives [5, 9] and ["a", "b"].
               int[] destinationIds = new int[backStackIdMap.size()];
               ArrayList<String> backStackIds = new ArrayList<>();
               int index = 0;

               for(Map.Entry entry : (Set<Map.Entry>) backStackIdMap.entrySet()) {
                  int destinationId = ((Number)entry.getKey()).intValue();
                  int next = index + 1;
                  destinationIds[index] = destinationId;
                  backStackIds.add((String)entry.getValue());
                  index = next;
               }

               state.putIntArray("android-support-nav:controller:backStackDestIds", destinationIds);
               state.putStringArrayList("android-support-nav:controller:backStackIds", backStackIds);
            }

            if (!backStackStates.isEmpty()) {
               if (state == null) {
                  state = new Bundle();
               }

               ArrayList<String> stateIds = new ArrayList<>();

               // Each saved deque goes under its own key, made of the prefix plus its id, and the
               // list of ids stored afterwards names every per-id key that was written.
               for(Map.Entry entry : (Set<Map.Entry>) backStackStates.entrySet()) {
                  String id = (String)entry.getKey();
                  EntryDeque savedEntries = (EntryDeque)entry.getValue();
                  stateIds.add(id);
                  Parcelable[] savedStates = new Parcelable[savedEntries.entryCount];
                  int index = 0;

                  for(Iterator iterator = savedEntries.iterator(); iterator.hasNext(); ++index) {
                     Object item = iterator.next();
                     // index can only be negative after the int counter wraps, which stops the
                     // loop before it writes out of range.
                     if (index < 0) {
                        CommonUtils.throwIndexOverflow();
                        throw null;
                     }

                     savedStates[index] = (BackStackEntryState)item;
                  }

                  state.putParcelableArray(StringHelper.concat("android-support-nav:controller:backStackStates:", id), savedStates);
               }

               state.putStringArrayList("android-support-nav:controller:backStackStates", stateIds);
            }

            // Stored only when true, so a false flag adds no key.
            if (holder.deepLinkHandled) {
               if (state == null) {
                  state = new Bundle();
               }

               state.putBoolean("android-support-nav:controller:deepLinkHandled", holder.deepLinkHandled);
            }

            return state;
         }
         case 3: {
            StateSaverScope scope = (StateSaverScope)first;
            // Case 3 returns the state's int value, boxed as an Integer.
            return ((ScrollableStateImpl)second).value.intValue();
         }
         case 4: {
            // Cases 4, 6, 7, 8, 11, 13, 14, 15, 17, 18 and 19 keep the first argument; the second
            // is only cast, or read in 13, 17 and 19, so a null second argument throws
            // NullPointerException in those three cases.
            ProgressRange range = (ProgressRange)first;
            ProgressRange other = (ProgressRange)second;
            return range;
         }
         case 5: {
            List existing = (List)first;
            List added = (List)second;
            List merged;
            // Cases 5 and 16: with a null first list the second is returned as is; otherwise a new
            // list holds the first list's items followed by the second's, so [a] and [b, c] give
            // [a, b, c] and neither input changes.
            if (existing != null) {
               merged = new ArrayList(existing);
               merged.addAll(added);
            } else {
               merged = added;
            }

            return merged;
         }
         case 6: {
            AxisRange range = (AxisRange)first;
            AxisRange other = (AxisRange)second;
            return range;
         }
         case 7: {
            Unit value = (Unit)first;
            Unit other = (Unit)second;
            return value;
         }
         case 8: {
            Unit value = (Unit)first;
            Unit other = (Unit)second;
            return value;
         }
         case 9: {
            Unit value = (Unit)first;
            Unit other = (Unit)second;
            // Cases 9, 10 and 12 always throw, because these properties may not be merged.
            throw new IllegalStateException("merge function called on unmergeable property IsDialog. A dialog should not be a child of a clickable/focusable node.");
         }
         case 10: {
            Unit value = (Unit)first;
            Unit other = (Unit)second;
            throw new IllegalStateException("merge function called on unmergeable property IsPopup. A popup should not be a child of a clickable/focusable node.");
         }
         case 11: {
            Unit value = (Unit)first;
            Unit other = (Unit)second;
            return value;
         }
         case 12: {
            String title = (String)first;
            String other = (String)second;
            throw new IllegalStateException("merge function called on unmergeable property PaneTitle.");
         }
         case 13: {
            NodeRole role = (NodeRole)first;
            int otherRole = ((NodeRole)second).value;
            return role;
         }
         case 14: {
            ToggleState toggleState = (ToggleState)first;
            ToggleState other = (ToggleState)second;
            return toggleState;
         }
         case 15: {
            String text = (String)first;
            String other = (String)second;
            return text;
         }
         case 16: {
            List existing = (List)first;
            List added = (List)second;
            List merged;
            if (existing != null) {
               merged = new ArrayList(existing);
               merged.addAll(added);
            } else {
               merged = added;
            }

            return merged;
         }
         case 17: {
            Float value = (Float)first;
            ((Number)second).floatValue();
            return value;
         }
         case 18: {
            String text = (String)first;
            String other = (String)second;
            return text;
         }
         case 19: {
            Boolean value = (Boolean)first;
            ((Boolean)second).booleanValue();
            return value;
         }
         case 20: {
            LabeledAction action = (LabeledAction)first;
            LabeledAction other = (LabeledAction)second;
            String label;
            // Case 20 picks label and action separately, each from the first argument when it and
            // that field are non-null, otherwise from the second; a first action with label "Open"
            // and no delegate yields "Open" with the second's delegate.
            if (action != null && (label = action.label) != null) {
               label = action.label;
            } else {
               label = other.label;
            }

            FunctionDelegate delegate;
            if (action != null && (delegate = action.action) != null) {
               delegate = action.action;
            } else {
               delegate = other.action;
            }

            return new LabeledAction(label, delegate);
         }
         case 21:
            // Case 21 returns the first argument, or the second when the first is null.
            if (first == null) {
               first = second;
            }

            return first;
         case 22: {
            AccessibilityNode node = (AccessibilityNode)first;
            AccessibilityNode other = (AccessibilityNode)second;
            // Case 22 orders two nodes by traversal index, reading a missing index as 0.0; an
            // index of 1.0 against a missing one gives Float.compare(1.0, 0.0), which is positive.
            Object fallback = 0.0F;
            NodeConfig config = node.config;
            PropertyKey key = SemanticsKeys.traversalIndex;
            Object value = config.properties.get(key);
            float index = ((Number)(value == null ? fallback : value)).floatValue();
            Object otherValue = other.config.properties.get(key);
            return Float.compare(index, ((Number)(otherValue != null ? otherValue : fallback)).floatValue());
         }
         case 23:
            // Cases 23 to 26 unbox the second argument as an int and pass it to the matching
            // IndexedSource method.
            return ((IndexedSource)first).count(((Number)second).intValue());
         case 24:
            return ((IndexedSource)first).getPageAt(((Number)second).intValue());
         case 25:
            return ((IndexedSource)first).lowerBound(((Number)second).intValue());
         case 26:
            return ((IndexedSource)first).getItemAt(((Number)second).intValue());
         case 27: {
            StateSaverScope scope = (StateSaverScope)first;
            ScrollAxisState axisState = (ScrollAxisState)second;
            // Case 27 returns the position as adjusted by orientedValue, told whether the
            // orientation is Vertical.
            return CommonUtils.orientedValue(axisState.position.floatValue(), (AxisOrientation)axisState.orientation.getValue() == AxisOrientation.Vertical);
         }
         case 28:
            return ((IntrinsicCalculator)first).maxIntrinsicWidth((LayoutInput)second);
         default: {
            // The default treats the arguments as a Composer and int flags; when the low two bits
            // equal 2 (6 & 3 == 2) and the composer is skipping, it skips to the group end and
            // returns Unit, otherwise it throws NullPointerException.
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
               return Unit.INSTANCE;
            } else {
               throw null;
            }
         }
      }
   }
}
