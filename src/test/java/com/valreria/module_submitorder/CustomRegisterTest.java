/*
 * Tests that drive the register and profile edit activities under Robolectric and check the
 * results in the stored preferences and the shop server's customer records. Each test builds an
 * activity, waits until its form layout has children, and fills text fields with type, which finds
 * a field's title by key and matches it against each row's hint. It then clicks the activity's
 * button and polls with waitFor until the asynchronous work shows its effect. The static
 * VerifyCodeDialog.countdownMinutes is shared by all tests, so the test that lowers it puts it
 * back at its end.
 */
package com.valreria.module_submitorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.ShopTestSupport;
import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The server-defined register form with its SMS code, and the matching profile edit form,
 * against the stand-in shop.
 */
@RunWith(AppTestRunner.class)
public class CustomRegisterTest extends ShopTestSupport {

    /** Types the value into the form's text field of the given key. */
    static void type(LinearLayout form, List<FormField2> fields, String key, String value) {
        // If no field has the key, title stays null, no hint matches it, and nothing is typed. If
        // several fields share the key, the last one's title wins.
        String title = null;
        for (FormField2 field : fields) {
            if (field.getKey().equals(key)) title = field.getTitle();
        }
        // Rows without an R.id.inp input, such as drop-downs, are skipped. Every row whose hint
        // equals the title gets the value.
        for (int i = 0; i < form.getChildCount(); i++) {
            TextInputLayout input = form.getChildAt(i).findViewById(R.id.inp);
            if (input != null && String.valueOf(input.getHint()).equals(title)) {
                ((EditText) form.getChildAt(i).findViewById(R.id.edt)).setText(value);
            }
        }
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() throws Exception {
        Act_CoustomRegister reg = Robolectric.buildActivity(Act_CoustomRegister.class).setup().get();
        // The form rows are added only after the activity's setup, so typing before this would
        // find no rows.
        waitFor(() -> reg.layoutMain.getChildCount() > 0);
        type(reg.layoutMain, reg.fields, "user_login", "09125550000");
        type(reg.layoutMain, reg.fields, "user_pass", "pass-55");
        type(reg.layoutMain, reg.fields, "user_email", "form.customer@example.org");
        type(reg.layoutMain, reg.fields, "first_name", "Nima");
        // the register form of this shop asks for the SMS code
        reg.formSections = new SmsConfig("{\"valreria_sms\":{\"enable\":1,\"field\":\"user_login\"}}");
        // a countdown that ends at its first tick, so its timer stops before the next test
        VerifyCodeDialog.countdownMinutes = 0;
        reg.registerButton.performClick();

        // The register click opens the code dialog, which is the latest dialog at this point.
        VerifyCodeDialog dialog = (VerifyCodeDialog) ShadowDialog.getLatestDialog();
        // Waiting until expectedCode is filled means the wrong-code check below compares against a
        // code that was actually issued.
        waitFor(() -> !dialog.expectedCode.isEmpty());

        // a wrong code keeps the dialog open and sends nothing
        dialog.codeInput.setText("0000000");
        dialog.verifyButton.performClick();
        assertEquals(ctx.getResources().getString(R.string.code_invalid), lastToast());
        assertTrue(dialog.isShowing());

        // the code the SMS carried
        dialog.codeInput.setText(server.smsCode("09125550000"));
        dialog.verifyButton.performClick();
        // Login happens asynchronously after a correct code, so the test polls the login flag
        // before asserting.
        waitFor(() -> prefs.getBoolean2("pref_islogin2", false));

        assertTrue(prefs.getBoolean2("pref_islogin2", false));
        assertEquals("09125550000", prefs.getString3("pref_userlogin", ""));
        assertEquals("pass-55", prefs.getString3("pref_passlogin", ""));
        assertTrue(shadowOf(reg.webView).getLastLoadedUrl().contains("valreria_login_web_view"));
        assertEquals("Nima", server.customer("09125550000").optString("first_name"));
        // This puts the shared static back to 1 for later tests.
        VerifyCodeDialog.countdownMinutes = 1;
    }

    @Test
    public void registerOfATakenMobileClosesTheLoadingDialog() throws Exception {
        Act_CoustomRegister reg = Robolectric.buildActivity(Act_CoustomRegister.class).setup().get();
        waitFor(() -> reg.layoutMain.getChildCount() > 0);
        // the mobile of the shop's customer
        type(reg.layoutMain, reg.fields, "user_login", "09120000001");
        type(reg.layoutMain, reg.fields, "user_pass", "pass-55");
        type(reg.layoutMain, reg.fields, "first_name", "Nima");
        reg.registerButton.performClick();

        // The register click leaves a loading dialog as the latest dialog. The test checks that it
        // is showing, then that it closes once the taken mobile is refused.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        // A refused register must not set the login flag.
        assertFalse(prefs.getBoolean2("pref_islogin2", false));
    }

    /** The drop-down view of the form field with the given key. */
    static TextView fieldView(Act_CoustomRegister reg, String key) {
        // Drop-down rows are tagged with their FormField2 object, so findViewWithTag finds them.
        // The method returns null when no field has the key.
        for (FormField2 field : reg.fields) {
            if (field.getKey().equals(key)) return reg.layoutMain.findViewWithTag(field);
        }
        return null;
    }

    /** Whether the screen holds a province picker. */
    static boolean hasPicker(Act_CoustomRegister reg) {
        // The province picker counts as open while an OptionDropdownDialog is among the activity's
        // fragments.
        for (Fragment fragment : reg.getFragmentManager().getFragments()) {
            if (fragment instanceof OptionDropdownDialog) return true;
        }
        return false;
    }

    @Test
    public void aPickerOpenAcrossARestartClosesAndOpensAgain() throws Exception {
        ActivityController<Act_CoustomRegister> controller = Robolectric.buildActivity(Act_CoustomRegister.class).setup();
        waitFor(() -> controller.get().layoutMain.getChildCount() > 0);
        fieldView(controller.get(), "billing_state").performClick();
        // Idling the main looper lets the picker fragment's transaction run before the fragment
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasPicker(controller.get()));

        // After recreate the test expects no picker fragment, and a new click on the same field
        // must open one again.
        Act_CoustomRegister reg = controller.recreate().get();
        waitFor(() -> reg.layoutMain.getChildCount() > 0);
        assertFalse(hasPicker(reg));
        fieldView(reg, "billing_state").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasPicker(reg));
    }

    @Test
    public void editFormSavesTheProfile() throws Exception {
        // logged in as the shop's customer
        logInOnScreen(CUSTOMER, PASSWORD);
        // The on-screen login is asynchronous, so the edit activity is built only after the login
        // flag is set.
        waitFor(() -> prefs.getBoolean2("pref_islogin2", false));

        Act_CoustomEdit edit = Robolectric.buildActivity(Act_CoustomEdit.class).setup().get();
        waitFor(() -> edit.mainLayout.getChildCount() > 0);
        // the stored province shows by its name
        String province = null;
        for (FormField2 field : edit.fieldList) {
            if (field.getKey().equals("billing_state")) {
                province = ((TextView) edit.mainLayout.findViewWithTag(field)).getText().toString();
            }
        }
        assertEquals("Tehran", province);
        type(edit.mainLayout, edit.fieldList, "first_name", "Leila");
        edit.registerButton.performClick();
        // Saving finishes the activity once the server call ends, so the test waits for
        // isFinishing.
        waitFor(edit::isFinishing);

        assertTrue(edit.isFinishing());
        // pref_infologin2 holds the stored customer, and parsing it checks that the local copy was
        // updated along with the server record.
        assertEquals("Leila", Customer.parseCustomer(prefs.getString3("pref_infologin2", "")).getFirstName());
        assertEquals("Leila", server.customer(CUSTOMER).optString("first_name"));
        // the province the form was filled with stays
        assertEquals("Tehran", server.customer(CUSTOMER).optString("state"));
    }
}
