/*
 * Four priority levels in declared order from IMMEDIATE to LOW; ordinal comparisons follow this
 * order.
 */
package unnamed;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;
}
