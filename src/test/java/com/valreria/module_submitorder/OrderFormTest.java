/*
 * Runs Act_Submitorder2 against a server from the static startShop, which the finally block stops
 * whatever the outcome. The cart preference is set to an empty JSON array before the activity
 * starts. The test collects every EditText of step 1's form in layout order, submits once with the
 * phone empty and once with it filled, and checks whether the Frg_Buy fragment appears and what
 * was saved in pref_shipingmeta.
 */
package com.valreria.module_submitorder;

import static com.mivanix.aftab8.ShopTestSupport.startShop;
import static com.mivanix.aftab8.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivanix.WCommerce.Act_Submitorder2;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shop.ShopServer;

/**
 * With the app's own modules the order wizard's step 1 is the shop's order form: a required field
 * left empty keeps the order on step 1; filled in, the values are kept and the invoice follows.
 */
@RunWith(AppTestRunner.class)
public class OrderFormTest {

    /**
     * Walks the view tree depth-first in child order, so list positions follow the layout: here 0
     * is the first name, 1 the phone and 2 the address.
     */
    static void editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) editTexts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void emptyRequiredFieldKeepsTheOrderOnStepOne() throws Exception {
        ShopServer server = startShop();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            PrefHelper prefs = new PrefHelper(ctx);
            prefs.putString2("pref_jsonbuy", "[]");
            Act_Submitorder2 order = Robolectric.buildActivity(Act_Submitorder2.class).setup().get();
            OrderSubmitFragment form = (OrderSubmitFragment) order.getFragmentManager().findFragmentByTag("Frg_Submitorder");
            // Waiting for the submit button to be enabled is how the test knows the form has been
            // built.
            waitFor(form.submitButton::isEnabled);
            List<EditText> inputs = new ArrayList<>();
            editTexts(form.mainLayout, inputs);
            assertEquals(4, inputs.size());
            // With the regulations box checked up front, the empty phone field is the only
            // difference between the two submits.
            form.regulationCheckBox.setChecked(true);
            // the form's map field opens the location picker
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // Clicking the map field's button starts Act_Map once the fine-location permission has
            // been granted.
            form.mainLayout.findViewById(R.id.lay_location_btn_map).performClick();
            assertEquals(Act_Map.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

            // Position 1, the phone, is left empty for the first submit.
            inputs.get(0).setText("Sara");
            inputs.get(2).setText("Main st 1");
            form.submitButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(order.getFragmentManager().findFragmentByTag("Frg_Buy"));
            // A refused submit saves nothing, so the stored shipping data is still empty.
            assertEquals("", prefs.getString3("pref_shipingmeta", ""));

            inputs.get(1).setText("09120000000");
            form.submitButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(order.getFragmentManager().findFragmentByTag("Frg_Buy"));
            // Once accepted, the values are saved as one JSON object keyed by field key, such as
            // first_name and phone.
            JSONObject kept = new JSONObject(prefs.getString3("pref_shipingmeta", ""));
            assertEquals("Sara", kept.getString("first_name"));
            assertEquals("09120000000", kept.getString("phone"));
        } finally {
            server.stop();
        }
    }
}
