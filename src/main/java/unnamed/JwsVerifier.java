package unnamed;

import com.nimbusds.jose.JOSEException;

/**
 * Verifies a JWS signature against its header and signed content.
 */
public interface JwsVerifier {

    /**
     * jwsInputBytes must be the exact signed bytes; returns whether the signature matches.
     */
    boolean verify(final JwsHeader header, final byte[] jwsInputBytes, final JwsSignature jwsSignature) throws JOSEException;
}
