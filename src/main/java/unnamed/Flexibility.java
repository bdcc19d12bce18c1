/*
 * Three-valued setting: inflexible, or flexible at the upper or lower bound.
 */
package unnamed;

public enum Flexibility {
    
    INFLEXIBLE,
    
    FLEXIBLE_UPPER_BOUND,
    
    FLEXIBLE_LOWER_BOUND;

    Flexibility() {
    }
}
