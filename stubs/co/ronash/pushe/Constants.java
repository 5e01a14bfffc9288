package co.ronash.pushe;

/**
 * Stand-in for the Pushe SDK's constant table (the SDK is not served by any registry). The SDK
 * looks its payload keys up by name; here every key names itself.
 */
public class Constants {

    public static String get(String key) {
        return key;
    }

}
