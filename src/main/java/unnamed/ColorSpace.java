/*
 * Names two color spaces, sRGB and Display P3, as choices.
 */
package unnamed;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3;

    ColorSpace(){}
}
