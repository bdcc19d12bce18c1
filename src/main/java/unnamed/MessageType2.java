/*
 * Four message severities, in ordinal order: unknown, info, warning and error.
 */
package unnamed;

public enum MessageType2 {
    CT_UNKNOWN,
    CT_INFO,
    CT_WARNING,
    CT_ERROR;

}
