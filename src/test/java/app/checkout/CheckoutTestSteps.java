/*
 * Drives the order wizard from tests by writing straight into each step fragment's public fields
 * and calling its listeners, with no user input. Each step is found by the tag its fragment was
 * added under, so a step must be on screen before its helper is called. usePlainOrderForm and
 * restoreOrderForm share the static AppConfig.serverConfig with the app, so every test that calls
 * the first must call the second afterwards. payWith is the only helper that waits, because
 * choosing a shipping line enables the submit button later.
 */
package app.checkout;

import static com.mivanix.aftab8.ShopTestSupport.waitFor;

import android.app.Activity;
import android.view.View;

import com.mivanix.Api.AppConfig;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.model.FeatureFlags;

/**
 * Steps of the order wizard for the tests, through the fragments' own views and listeners.
 */
public class CheckoutTestSteps {
    /**
     * Captured when the class is first initialised, which happens before usePlainOrderForm's body
     * runs, so it holds the app's own value for restoreOrderForm to put back.
     */
    static final String APP_CONFIG = AppConfig.serverConfig;

    /** Step 1 is CheckoutInfoFragment when the shop's custom order form is off. */
    public static void usePlainOrderForm() {
        // The one-flag JSON is passed through ApiUrls.xorChars before it is stored, the same
        // treatment the account tests give JSON_MODULE.
        AppConfig.serverConfig = ApiUrls.xorChars("{\"" + FeatureFlags.KEY_PROF_ORDER + "\":false}");
    }

    public static void restoreOrderForm() {
        AppConfig.serverConfig = APP_CONFIG;
    }

    public static CheckoutInfoFragment info(Activity order) {
        // Returns null if step 1 is not the fragment currently registered under this tag, and then
        // every helper that calls this fails on first use.
        return (CheckoutInfoFragment) order.getFragmentManager().findFragmentByTag("Frg_Submitorder");
    }

    /** Types the details into step 1, accepts the rules when shown and presses next. */
    public static void fillInfoAndGoOn(Activity order, String name, String family, String email,
                                       String phone, String address, String city) {
        CheckoutInfoFragment f = info(order);
        f.firstNameInput.setText(name);
        f.lastNameInput.setText(family);
        f.emailInput.setText(email);
        f.phoneInput.setText(phone);
        f.addressInput.setText(address);
        f.cityInput.setText(city);
        // The rules checkbox only has to be ticked when its layout is shown, so a hidden layout
        // leaves the box untouched.
        if (f.regulationLayout.getVisibility() == View.VISIBLE) {
            f.regulationCheckBox.setChecked(true);
        }
        f.registerButton.performClick();
    }

    public static void acceptInvoice(Activity order) {
        ((BasketFragment) order.getFragmentManager().findFragmentByTag("Frg_Buy")).submitButton.performClick();
    }

    public static int paymentMethods(Activity order) {
        CheckoutFragment f = (CheckoutFragment) order.getFragmentManager().findFragmentByTag("Frg_Pay");
        // Reports 0 while the submit button is disabled, so a test cannot count payment methods
        // before the pay step is ready.
        return f.submitButton.isEnabled() ? f.paymentMethods.size() : 0;
    }

    /** Picks the payment method with this id and, if none is chosen yet, the first shipping line. */
    public static void payWith(Activity order, String methodId) throws InterruptedException {
        final CheckoutFragment f = (CheckoutFragment) order.getFragmentManager().findFragmentByTag("Frg_Pay");
        for (int i = 0; i < f.paymentMethods.size(); i++) {
            // There is no break, so if two methods share an id each one is clicked in turn and the
            // last one wins; the listener is given a null view and only the index.
            if (f.paymentMethods.get(i).getId().equals(methodId)) new PaymentSelectListener(f).onItemClick(null, i);
        }
        // A selected value of "-1" means no shipping line is chosen yet. With no shipping lines at
        // all this block is skipped and submit is pressed straight away.
        if (f.shippingLines.size() > 0 && f.shippingAdapter.selectedValue.equals("-1")) {
            new ShippingSelectListener(f).onItemClick(null, 0);
            // Blocks until the button turns on, because the shipping choice enables it later
            // rather than during onItemClick.
            waitFor(f.submitButton::isEnabled);
        }
        f.submitButton.performClick();
    }
}
