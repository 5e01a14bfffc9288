package co.ronash.pushe.provider;

/**
 * Stand-in for the Pushe SDK's provider configuration (the SDK is not served by any registry):
 * the payload a provider contributes.
 */
public class ProviderConfig {

    public Object payload;

}
