/*
 * Two detail levels, minimal and full, as a plain enum.
 */
package unnamed;

public enum DetailLevel {
    Min,
    Full
}
