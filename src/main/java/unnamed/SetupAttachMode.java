/*
 * Enumerates two attach modes, SetupIntent and CreateAttach, with no further members.
 */
package unnamed;

public enum SetupAttachMode {
    SetupIntent,
    CreateAttach;
}
