/*
 * Enumerates contact channels; EMAIL is the sole constant.
 */
package unnamed;

public enum ContactMethod
{
    EMAIL;
}
