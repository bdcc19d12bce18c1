package unnamed

interface SessionTokenApi {
    /**
     * namespace fills the {id} path segment, and correlationId is passed separately.
     */
    @u74("/content/namespaces/{id}/session-token")
    fun fetchSessionToken(@xb7("id") namespace: String, @sd8("correlation-id") correlationId: String): xs0<String>
}
