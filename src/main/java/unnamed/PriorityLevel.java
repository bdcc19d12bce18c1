/*
 * Three priority levels, with ordinals 0 to 2 from LOW to HIGH.
 */
package unnamed;

public enum PriorityLevel {

    LOW,
    MEDIUM,
    HIGH
}
