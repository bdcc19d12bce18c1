/*
 * Two-valued enum that tells a first API version apart from a second.
 */
package unnamed;

public enum ApiVersion {
    VERSION_1,
    VERSION_2;

    private ApiVersion() {
    }
}
