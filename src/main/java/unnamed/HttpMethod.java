/*
 * HTTP verbs GET, POST and DELETE, each keeping its verb string.
 */
package unnamed;

public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    DELETE("DELETE");

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }
}
