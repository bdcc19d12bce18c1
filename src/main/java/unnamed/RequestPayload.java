/*
 * Abstract HTTP request description: subclasses must supply headers, URL, method and parts, and
 * may override optional parameters, the multipart flag and the body writer.
 */
package unnamed;

import com.stripe.android.core.exception.InvalidRequestException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public abstract class RequestPayload {

    public abstract Map getHeaders();

    public abstract String getUrl();

    public abstract unnamed.HttpMethod getMethod();

    public abstract Iterable getParts();

    /**
     * By default there are no optional parameters and the request is not multipart.
     */
    public Map getOptionalParams() {
        return null;
    }

    public boolean isMultipart() {
        return false;
    }


    // Writes nothing by default.
    public void writeBody(OutputStream to) throws InvalidRequestException, IOException {
    }
}
