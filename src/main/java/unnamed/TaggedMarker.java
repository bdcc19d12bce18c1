/*
 * Marker interface that adds no members to Measurable.
 */
package unnamed;

public interface TaggedMarker extends Measurable {}
