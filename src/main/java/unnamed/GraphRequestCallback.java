/*
 * Receives a request's outcome: a FacebookException on failure or JSON on success.
 */
package unnamed;

import com.facebook.FacebookException;

import org.json.JSONObject;

public interface GraphRequestCallback {
    void onError(FacebookException exception);

    void onSuccess(JSONObject json);
}
