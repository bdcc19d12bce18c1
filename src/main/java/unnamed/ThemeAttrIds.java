/*
 * Constant int arrays of attribute ids. Each non-empty array lists its ids in ascending order, and
 * some ids appear in several arrays. EmptyAttrs, NoAttrs and SpacerAttrs are all empty but are
 * separate array objects. The arrays are public, so any caller can change their elements.
 */
package unnamed;

public abstract class ThemeAttrIds {
    public static final int[] ChipAttrs = {2130970089, 2130970193, 2130970253};
    public static final int[] AppPreferenceAttrs = {2130968922, 2130969368, 2130969401};
    public static final int[] ButtonPreferenceAttrs = {2130970253, 2130970380};
    public static final int[] EmptyAttrs = {};
    public static final int[] ErrorViewAttrs = {16842901, 2130968578, 2130968592, 2130969089, 2130969184, 2130969345};
    public static final int[] TextAttrs = {16842754, 16842755, 16844126, 2130968843};
    public static final int[] NoAttrs = {};
    public static final int[] CardAttrs = {2130969775};
    public static final int[] SpinnerFormItemAttrs = {2130969313, 2130969360, 2130970193};
    public static final int[] SpacerAttrs = {};
    public static final int[] SwitchFormItemAttrs = {2130969313, 2130969345, 2130969360, 2130970193, 2130970253};
}
