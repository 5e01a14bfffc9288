package co.ronash.pushe.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Pushe SDK's JSON payload (the SDK is not served by any registry): a JSON
 * object whose put does not throw.
 */
public class JsonPayload {

    private final JSONObject json = new JSONObject();

    public JsonPayload put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }

}
