/*
 * Builds a signed JWS object from three encoded parts. The header is parsed first. The signing
 * input is then built as header, dot, payload, with the payload base64url-encoded when the header
 * says so and left as text otherwise. An empty signature is rejected.
 */
package unnamed;

import java.text.ParseException;
import java.util.concurrent.atomic.AtomicReference;

public class SignedJwsObject extends JwsObject {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the object's state, which is set to SIGNED at the end of a successful constructor.
     */
    public final AtomicReference state;
    public final JwsHeader header;
    public final String signingInput;
    public final Signature2 signature;

    public SignedJwsObject(Signature2 encodedHeader, Signature2 payload, Signature2 signature) {
        this.state = new AtomicReference();
        Payload payload2 = new Payload(payload);
        boolean isBase64Encoded;
        try {
            // A parse failure is reported with the "Invalid JWS header: " prefix and construction
            // stops.
            JwsHeader header = JwsHeader.parse(encodedHeader);
            isBase64Encoded = header.isBase64Encoded;
            this.header = header;
        } catch (ParseException e) {
            ErrorUtils.reportWithPrefix(e.getMessage(), "Invalid JWS header: ");
            // throw null makes sure the catch block ends even if the report call returns.
            throw null;
        }
        this.payload = payload2;
        String signingInput;
        // The header's flag picks the payload's form in the signing input; for example, header H
        // and payload bytes that encode to P give "H.P".
        if (isBase64Encoded) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.header.getEncodedForm().value);
            sb.append('.');
            Payload payload3 = this.payload;
            Base64Url base64Url = payload3.encoded;
            // An already encoded payload is reused. Otherwise the bytes come from the raw payload
            // bytes or, if there are none, from the payload's string form in
            // CharsetHolder.CHARSET.
            if (base64Url == null) {
                byte[] bytes = payload3.bytes;
                if (bytes == null) {
                    if (base64Url != null) {
                        bytes = base64Url.decode();
                    } else {
                        String jsonObject = payload3.toString();
                        bytes = jsonObject != null ? jsonObject.getBytes(CharsetHolder.CHARSET) : null;
                    }
                }
                base64Url = Signature2.encode(bytes);
            }
            sb.append(base64Url.value);
            signingInput = sb.toString();
        } else {
            // The unencoded form joins the header's encoded value and the payload text with a dot.
            signingInput = this.header.getEncodedForm().value + "." + this.payload.toString();
        }
        this.signingInput = signingInput;
        // trim() makes a signature that is only whitespace count as empty.
        if (signature.value.trim().isEmpty()) {
            ErrorUtils.report("The signature must not be empty");
            throw null;
        }
        this.signature = signature;
        // SIGNED is set only after the header, signing input and signature are all in place.
        this.state.set(JwsState.SIGNED);
        if (!isBase64Encoded) {
            return;
        }
        // Encodes the payload once more; the result is not kept.
        Base64Url encoded2 = this.payload.encoded;
        if (encoded2 == null) {
            byte[] tailBytes = null;
            if (encoded2 != null) {
                tailBytes = encoded2.decode();
            } else {
                String text = this.payload.toString();
                if (text != null) {
                    tailBytes = text.getBytes(CharsetHolder.CHARSET);
                }
            }
            Signature2.encode(tailBytes);
        }
    }

}
