/*
 * Measures a box-style layout: the reported size is the largest child size, never below the
 * incoming minimums. A child whose MatchParentData has matchParentSize set does not drive that
 * size; it is measured afterwards at the size the other children produced. Placement goes to
 * lambdas that receive the placeables, the sizes and this policy, so alignment is used there
 * rather than in measure. Intrinsic sizes are delegated to the ParcelUtils defaults, passing this
 * policy.
 */
package unnamed;

import java.util.List;

public final class BoxMeasurePolicy implements MeasurePolicy {
   public final Alignment alignment;
   public final boolean propagateMinConstraints;

   public BoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
      this.alignment = alignment;
      this.propagateMinConstraints = propagateMinConstraints;
   }

   @Override
   public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int size) {
      return ParcelUtils.defaultMaxIntrinsicHeight(this, scope, measurables, size);
   }

   @Override
   public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int size) {
      return ParcelUtils.defaultMaxIntrinsicWidth(this, scope, measurables, size);
   }

   @Override
   public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
      EmptyMaps noAlignmentLines = EmptyMaps.INSTANCE;
      // With no children the box reports exactly the minimum width and height and places nothing.
      if (measurables.isEmpty()) {
         return scope.measure(Constraints.minWidth(constraints), Constraints.minHeight(constraints), noAlignmentLines, PlacementBlocks.EMPTY);
      } else {
         long childConstraints;
         // When propagateMinConstraints is false, children are not given the parent constraints as
         // they are but a copy built by Constraints.copy with zero arguments.
         if (this.propagateMinConstraints) {
            childConstraints = constraints;
         } else {
            childConstraints = Constraints.copy(constraints, 0, 0, 0, 0, 10);
         }

         if (measurables.size() == 1) {
            Measurable measurable = (Measurable)measurables.get(0);
            Object data = measurable.getValue();
            MatchParentData matchParent = null;
            if (data instanceof MatchParentData) {
               matchParent = (MatchParentData)data;
            }

            int width;
            int height;
            Placeable placeable;
            // A child without MatchParentData, or with matchParentSize false, is measured and can
            // grow the box; for example minimums 100x0 and a 60x40 child give a 100x40 box.
            if (matchParent != null ? !matchParent.matchParentSize : true) {
               placeable = measurable.findByKey(childConstraints);
               width = Math.max(Constraints.minWidth(constraints), placeable.width);
               height = Math.max(Constraints.minHeight(constraints), placeable.height);
            } else {
               // A lone match-parent child cannot grow the box, so the box keeps the minimums and
               // the child is measured at exactly that size, with min equal to max on each axis.
               width = Constraints.minWidth(constraints);
               height = Constraints.minHeight(constraints);
               int fixedWidth = Constraints.minWidth(constraints);
               int fixedHeight = Constraints.minHeight(constraints);
               // fixedWidth and fixedHeight are the same minimums used for width and height;
               // Preconditions.check gets the message when either one is negative.
               if (!((fixedWidth >= 0) & (fixedHeight >= 0))) {
                  Preconditions.check("width and height must be >= 0");
               }

               placeable = measurable.findByKey(ConstraintsFactory.fixed(fixedWidth, fixedWidth, fixedHeight, fixedHeight));
            }

            return scope.measure(width, height, noAlignmentLines, new LayoutDrawLambda(placeable, measurable, scope, width, height, this));
         } else {
            // Slots for match-parent children stay null after the first pass and are filled only
            // by the second pass.
            Placeable[] placeables = new Placeable[measurables.size()];
            IndexCounter boxWidth = new IndexCounter();
            // The running maxima start at the minimums, so a box is never smaller than its
            // constraints allow.
            boxWidth.value = Constraints.minWidth(constraints);
            IndexCounter boxHeight = new IndexCounter();
            boxHeight.value = Constraints.minHeight(constraints);
            int count = measurables.size();
            boolean hasMatchParent = false;

            for(int index = 0; index < count; ++index) {
               Measurable measurable = (Measurable)measurables.get(index);
               Object data = measurable.getValue();
               MatchParentData matchParent;
               if (data instanceof MatchParentData) {
                  matchParent = (MatchParentData)data;
               } else {
                  matchParent = null;
               }

               if (matchParent != null ? !matchParent.matchParentSize : true) {
                  Placeable placeable = measurable.findByKey(childConstraints);
                  placeables[index] = placeable;
                  // With 0x0 minimums, children of 50x30 and 20x80 leave the box at 50x80.
                  boxWidth.value = Math.max(boxWidth.value, placeable.width);
                  boxHeight.value = Math.max(boxHeight.value, placeable.height);
               } else {
                  hasMatchParent = true;
               }
            }

            // children matching the parent size are measured once the box size is known
            if (hasMatchParent) {
               int measuredWidth = boxWidth.value;
               // If a maximum came out as Integer.MAX_VALUE, the minimum on that axis becomes 0,
               // so the child is only bounded above; otherwise min equals max and the child gets
               // exactly the box size, such as 50x80 in the example above.
               int minWidth = measuredWidth != Integer.MAX_VALUE ? measuredWidth : 0;
               int measuredHeight = boxHeight.value;
               long matchParentConstraints = ConstraintsFactory.create(minWidth, measuredWidth, measuredHeight != Integer.MAX_VALUE ? measuredHeight : 0, measuredHeight);
               int size = measurables.size();

               for(int index = 0; index < size; ++index) {
                  Measurable measurable = (Measurable)measurables.get(index);
                  Object data = measurable.getValue();
                  MatchParentData matchParent;
                  if (data instanceof MatchParentData) {
                     matchParent = (MatchParentData)data;
                  } else {
                     matchParent = null;
                  }

                  // Only match-parent children are measured here; the others keep their first-pass
                  // placeable, so each child is measured exactly once.
                  if (matchParent != null ? matchParent.matchParentSize : false) {
                     placeables[index] = measurable.findByKey(matchParentConstraints);
                  }
               }
            }

            // The IndexCounter holders themselves go to the placement lambda, which reads the
            // final width and height from them.
            return scope.measure(boxWidth.value, boxHeight.value, noAlignmentLines, new PlaceChildrenLambda(placeables, measurables, scope, boxWidth, boxHeight, this, 0));
         }
      }
   }

   @Override
   public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int size) {
      return ParcelUtils.defaultMinIntrinsicHeight(this, scope, measurables, size);
   }

   @Override
   public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int size) {
      return ParcelUtils.defaultMinIntrinsicWidth(this, scope, measurables, size);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BoxMeasurePolicy) {
            BoxMeasurePolicy policy = (BoxMeasurePolicy)other;
            if (ObjectsUtil.equal(this.alignment, policy.alignment) && this.propagateMinConstraints == policy.propagateMinConstraints) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
      return this.alignment.hashCode() * 31 + (this.propagateMinConstraints ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BoxMeasurePolicy(alignment=");
      builder.append(this.alignment);
      builder.append(", propagateMinConstraints=");
      return ComposerHelper.appendBoolean(builder, this.propagateMinConstraints, ')');
   }
}
