/*
 * Declares queries for a measurable's minimum and maximum intrinsic width, with or without given
 * constraints.
 */
package unnamed;

public interface IntrinsicSizes {
  int minIntrinsicWidth(Measurable measurable);

  int minIntrinsicWidthForConstraints(Measurable measurable, Constraints constraints);

  int maxIntrinsicWidth(Measurable measurable);

  int maxIntrinsicWidthForConstraints(Measurable measurable, Constraints constraints);
}
