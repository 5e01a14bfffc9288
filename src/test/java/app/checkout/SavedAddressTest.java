/*
 * Runs the saved-address path from step 1 of the order wizard under Robolectric, and checks that a
 * shop without provinces still stores or passes the step. Every test switches the shop to the
 * plain order form through CheckoutTestSteps and begins with an empty basket, and tearDown puts
 * the form setting back. The address form is a separate activity, so the test builds it from the
 * intent that step 1 starts, then calls the step's onResume itself to make it reload. List rows
 * are reproduced with bare views that carry an id and an entry in their tag, because the click
 * listener reads both.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivanix.WCommerce.Act_Submitorder2;
import com.mivanix.address.Address2;
import com.mivanix.address.ListAddressActivity;
import com.mivanix.address.UserAddressActivity;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.database.settings.KeyValueEntry;
import app.database.settings.ShippingInfoStore;

import com.valreria.setting.database.CustomerDatabase;

/**
 * A saved address is added from step 1 of the order wizard, kept in Inbox.db and, when picked,
 * fills the step's fields.
 */
@RunWith(AppTestRunner.class)
public class SavedAddressTest {

    @After
    public void tearDown() {
        // usePlainOrderForm changes a static that other tests share, so it has to be restored even
        // when an assertion fails.
        CheckoutTestSteps.restoreOrderForm();
    }

    @Test
    public void addressAddedFromStepOneFillsItWhenPicked() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        CheckoutTestSteps.usePlainOrderForm();
        // An empty JSON array as the stored basket, so the wizard opens with no items.
        new PrefHelper(ctx).putString2("pref_jsonbuy", "[]");
        Act_Submitorder2 order = Robolectric.buildActivity(Act_Submitorder2.class).setup().get();
        // Runs the fragment transactions and callbacks that setup() posted, so step 1 exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CheckoutInfoFragment step = CheckoutTestSteps.info(order);
        // With no saved addresses the list stays hidden.
        assertEquals(View.GONE, step.addressList.getVisibility());

        step.addIcon.performClick();
        Intent form = shadowOf(order).getNextStartedActivity();
        assertEquals(UserAddressActivity.class.getName(), form.getComponent().getClassName());
        // The form is built from the exact intent that step 1 started, so any extras it carries
        // reach the form.
        UserAddressActivity add = Robolectric.buildActivity(UserAddressActivity.class, form).setup().get();
        ((TextView) add.findViewById(R.id.user_address_edt_title)).setText("Home");
        ((TextView) add.findViewById(R.id.user_address_edt_city)).setText("Shiraz");
        ((TextView) add.findViewById(R.id.user_address_edt_address)).setText("Rose st 4");
        ((TextView) add.findViewById(R.id.user_address_edt_postcode)).setText("71000");
        ((TextView) add.findViewById(R.id.user_address_edt_phone)).setText("0917000000");
        add.findViewById(R.id.user_address_btn_save).performClick();
        // A successful save closes the form.
        assertTrue(add.isFinishing());

        // Called by hand because the order activity is not resumed again after the separate form
        // activity closes, and onResume is where the list is reloaded and shown.
        step.onResume();
        ArrayList<KeyValueEntry> saved = step.loadAddresses();
        assertEquals(1, saved.size());
        assertEquals(View.VISIBLE, step.addressList.getVisibility());
        View title = new View(ctx);
        title.setId(R.id.title);
        title.setTag(saved.get(0));
        // The listener decides what to do from the view's id (title picks the entry, edit opens
        // it), so a plain View with the right id and tag is enough.
        step.addressClickListener.onClick(title);
        assertEquals("Shiraz", step.cityInput.getText().toString());
        assertEquals("Rose st 4", step.addressInput.getText().toString());
        assertEquals("0917000000", step.phoneInput.getText().toString());

        // The edit button opens the same form on the saved entry, which can delete it.
        View edit = new View(ctx);
        edit.setId(R.id.edit);
        edit.setTag(saved.get(0));
        step.addressClickListener.onClick(edit);
        // The edit intent is read from the application's shadow, not from the order activity's.
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the check instead of matching by accident.
        assertEquals(saved.get(0).getEntryId(), change.getIntExtra(ListAddressActivity.EXTRA_ENTRY_ID, -1));
        // Address2.editMode is a static flag that opening the form for editing turns on.
        assertTrue(Address2.editMode);
        UserAddressActivity edited = Robolectric.buildActivity(UserAddressActivity.class, change).setup().get();
        assertEquals("Home", ((TextView) edited.findViewById(R.id.user_address_edt_title)).getText().toString());
        edited.findViewById(R.id.user_address_btn_delete).performClick();
        // Deleting from the form removes the only saved entry.
        assertEquals(0, step.loadAddresses().size());
    }

    /** A shop without provinces: step 1 opens with an empty, hidden state spinner. */
    private Act_Submitorder2 openStepOneWithoutProvinces(Context ctx, String saveMode) {
        // Switches to the plain form, which also makes tearDown's restore needed here.
        CheckoutTestSteps.usePlainOrderForm();
        PrefHelper prefs = new PrefHelper(ctx);
        prefs.putString2("pref_jsonbuy", "[]");
        // save_order_form selects how step 1 treats the address: the tests use "3" to store it and
        // "4" to ask first.
        prefs.putString2("pref_jsonsetting", "{\"order_setting\":{\"save_order_form\":\"" + saveMode + "\"}}");
        CustomerDatabase states = new CustomerDatabase(ctx);
        states.open();
        // Saving an empty list leaves the state spinner with nothing in it.
        states.save(new ArrayList<>());
        states.close();
        Act_Submitorder2 order = Robolectric.buildActivity(Act_Submitorder2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Set here because fillInfoAndGoOn does not type a postcode.
        CheckoutTestSteps.info(order).postcodeInput.setText("71000");
        return order;
    }

    @Test
    public void stepOneStoresAddressWhenShopHasNoProvinces() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Act_Submitorder2 order = openStepOneWithoutProvinces(ctx, "3");
        CheckoutTestSteps.fillInfoAndGoOn(order, "Sara", "Doe", "sara@example.com", "0912000000", "Rose st 4", "Shiraz");
        ShippingInfoStore stored = new ShippingInfoStore(ctx);
        assertEquals("Sara", stored.getName());
        assertEquals("Shiraz", stored.getCity());
        assertEquals("Rose st 4", stored.getAddress());
        // With mode "3" the typed details land in ShippingInfoStore, including the postcode set in
        // the helper.
        assertEquals("71000", stored.getZipCode());
    }

    @Test
    public void submitAskingToSaveMovesOnWhenShopHasNoProvinces() throws Exception {
        Act_Submitorder2 order = openStepOneWithoutProvinces(RuntimeEnvironment.getApplication(), "4");
        CheckoutTestSteps.fillInfoAndGoOn(order, "Sara", "Doe", "sara@example.com", "0912000000", "Rose st 4", "Shiraz");
        // Lets the transaction to the next step run before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching Frg_Buy shows that asking to save did not stop the wizard even with no
        // provinces.
        assertNotNull(order.getFragmentManager().findFragmentByTag("Frg_Buy"));
    }
}
