/*
 * Three dispatch states; reordering them changes each constant's ordinal value.
 */
package unnamed;

public enum DispatchMode {
    Unknown,

    Dispatching,

    NotDispatching;
}
