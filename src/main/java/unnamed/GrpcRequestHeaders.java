/*
 * Builds, once at class load, the shared header fields a gRPC request sends: the scheme and method
 * pseudo-header values on the keys HeaderField provides, content type application/grpc, and te set
 * to trailers.
 */
package unnamed;

public abstract class GrpcRequestHeaders { 

    public static final HeaderField schemeHttps;
    public static final HeaderField schemeHttp;
    public static final HeaderField methodPost;
    public static final HeaderField methodGet;
    public static final HeaderField contentTypeGrpc;
    public static final HeaderField teTrailers;

    static {
        EncodedBytes scheme = HeaderField.SCHEME;
        schemeHttps = new HeaderField(scheme, "https");
        schemeHttp = new HeaderField(scheme, "http");
        EncodedBytes method = HeaderField.METHOD;
        methodPost = new HeaderField(method, "POST");
        methodGet = new HeaderField(method, "GET");
        contentTypeGrpc = new HeaderField(GrpcKeys.CONTENT_TYPE.name, "application/grpc");
        teTrailers = new HeaderField("te", "trailers");
    }
}
