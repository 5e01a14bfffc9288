package co.ronash.pushe.provider;

import android.content.Context;

import co.ronash.pushe.Constants;
import co.ronash.pushe.json.JsonPayload;

/**
 * Pushe payload provider base class.
 */
abstract public class PayloadProvider {

    /***
     * Returns the configuration of the payload
     */
    public abstract ProviderConfig config();

    /***
     * Initializes the provider
     *
     * @param context the context
     */
    public abstract void initialize(Context context);

    /**
     * returns a payload as json
     */
    public JsonPayload buildPayload() {
        JsonPayload payload = new JsonPayload();
        payload.put(Constants.get(""), config().payload);
        return payload;
    }
}
