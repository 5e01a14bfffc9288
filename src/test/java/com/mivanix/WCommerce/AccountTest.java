/*
 * Uses ShopTestSupport's context, preferences, local shop server, seeded customer and helpers, and
 * before each test syncs the shop settings the way the splash screen does. Most steps click the
 * real screens and then wait with waitFor, because requests finish on other threads. Results are
 * read from the login preferences, the last toast (compared with the string resource) and the URL
 * handed to the web view. Since Robolectric's web view loads nothing, tests call onPageFinished
 * themselves to play the end of the web session. Shared statics such as ApiConfig.JSON_MODULE are
 * changed only for one call and then put back.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.webkit.CookieSyncManager;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.mivanix.Api.ApiConfig;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.UserInfoRequest;
import com.valreria.setting.dialog.ReagentDialog;
import com.valreria.setting.model2.Customer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import app.navigation.Navigator;

/**
 * The account jobs against the stand-in shop: log in (and its refusals), Google sign-in, the
 * forgotten password by email and by SMS, the standard register form, profile edit, password
 * change, the inviter code and tracking an order by its code.
 */
@RunWith(AppTestRunner.class)
public class AccountTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        // the web view provider's cookie sync, which the login screen syncs after the web session
        CookieSyncManager.createInstance(ctx);
        // the shop settings, as the splash sync stores them
        sync(ctx);
    }

    String text(int id) {
        // Resolves a string resource so toasts are compared with the app's own text in the active
        // locale.
        return ctx.getResources().getString(id);
    }

    @Test
    public void logInKeepsTheLoginAndOpensTheWebSession() throws Exception {
        Act_LoginCustomer login = logInOnScreen(CUSTOMER, PASSWORD);
        // Login finishes in the background; the flag set at the end is what the test waits on.
        waitFor(() -> prefs.getBoolean2("pref_islogin2", false));

        assertTrue(prefs.getBoolean2("pref_islogin2", false));
        assertEquals(CUSTOMER, prefs.getString3("pref_userlogin", ""));
        assertEquals(PASSWORD, prefs.getString3("pref_passlogin", ""));
        // The stored customer JSON must parse to a real customer with a non-zero id.
        assertNotEquals(0, Customer.parseCustomer(prefs.getString3("pref_infologin2", "")).getId());
        String url = shadowOf(login.webView).getLastLoadedUrl();
        // The web session URL must point at the local shop and carry an api_key; the URL is passed
        // as the failure message.
        assertTrue(url, url.startsWith(server.url() + "/?valreria_login_web_view&api_key="));

        // the page of the web session has loaded: the screen reports the login and closes
        login.onPageFinished(url);
        // Success is reported only after onPageFinished, not when the request returns.
        assertEquals(text(R.string.alarm_async_LoginCustomer_valid_user), lastToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRefusesWrongPasswordUnknownUserAndEmptyFields() throws Exception {
        logInOnScreen(CUSTOMER, "wrong-password");
        // The refusal arrives asynchronously, so the test waits until the toast shows this exact
        // text.
        waitFor(() -> text(R.string.alarm_async_LoginCustomer_invalid_pass).equals(lastToast()));
        assertEquals(text(R.string.alarm_async_LoginCustomer_invalid_pass), lastToast());

        logInOnScreen("nobody@example.org", PASSWORD);
        waitFor(() -> text(R.string.alarm_async_LoginCustomer_ivalid_user).equals(lastToast()));
        assertEquals(text(R.string.alarm_async_LoginCustomer_ivalid_user), lastToast());

        logInOnScreen(CUSTOMER, "");
        // An empty password is refused on the screen before any request, so the toast is already
        // there without waiting.
        assertEquals(text(R.string.alarm_register_customer_pas), lastToast());
        // None of the three refused attempts logged in.
        assertFalse(prefs.getBoolean2("pref_islogin2", false));
    }

    @Test
    public void googleSignInLogsInWithTheAccount() throws Exception {
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        // the host's part: the sign-in result Google hands back
        login.onActivityResult(9001, Activity.RESULT_OK, googleResult("g-1001", "ali@example.com"));
        // The Google path sets its own flag, which the test waits on before it checks the common
        // login keys.
        waitFor(() -> prefs.getBoolean2("pref_is_logingoogle", false));

        assertTrue(prefs.getBoolean2("pref_islogin2", false));
        assertEquals("ali@example.com", prefs.getString3("pref_userlogin", ""));
        // For a Google login the account id is stored where the password normally goes.
        assertEquals("g-1001", prefs.getString3("pref_passlogin", ""));
        assertTrue(shadowOf(login.webView).getLastLoadedUrl().contains("valreria_login_web_view"));
    }

    @Test
    public void forgottenPasswordByEmailAndBySms() throws Exception {
        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        login.forgetPassText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_forget_edt_mail)).setText("ali@example.com");
        dialog.findViewById(R.id.dlg_forget_btnforget).performClick();
        // The dialog closes once the request succeeds, and that is when the toast is checked.
        waitFor(() -> !dialog.isShowing());
        assertEquals(text(R.string.check_your_email), lastToast());

        // the register form says passwords go by SMS
        prefs.putString2("pref_register_frm", "{\"valreria_sms\":{\"enable\":1,\"field\":\"billing_phone\"}}");
        // The same link now opens the dialog in SMS mode, where a phone number goes in the mail
        // field.
        login.forgetPassText.performClick();
        Dialog smsDialog = ShadowDialog.getLatestDialog();
        ((EditText) smsDialog.findViewById(R.id.dlg_forget_edt_mail)).setText("09120000001");
        smsDialog.findViewById(R.id.dlg_forget_btnforget).performClick();
        waitFor(() -> !smsDialog.isShowing());
        assertEquals(text(R.string.password_was_texted), lastToast());
    }

    /**
     * Fills every field the form checks and ticks the rules box without submitting, so a test can
     * change one field before clicking.
     */
    Act_RegisterCustomer fillRegister(String mail) {
        Act_RegisterCustomer reg = Robolectric.buildActivity(Act_RegisterCustomer.class).setup().get();
        reg.mailEdit.setText(mail);
        reg.passEdit.setText("new-secret");
        reg.pass2Edit.setText("new-secret");
        reg.firstNameEdit.setText("Sara");
        reg.lastNameEdit.setText("Karimi");
        reg.mobileEdit.setText("09120000000");
        reg.addressEdit.setText("Street 1");
        reg.cityEdit.setText("Tehran");
        reg.postalCodeEdit.setText("12345");
        reg.regulationCheckBox.setChecked(true);
        return reg;
    }

    @Test
    public void registerCreatesTheCustomerAndLogsIn() throws Exception {
        Act_RegisterCustomer reg = fillRegister("new.customer@example.org");
        // the button shows another colour while it is pressed
        int normal = ((GradientDrawable) reg.registerButton.getBackground().getCurrent()).getColor().getDefaultColor();
        reg.registerButton.setPressed(true);
        assertNotEquals(normal, ((GradientDrawable) reg.registerButton.getBackground().getCurrent()).getColor().getDefaultColor());
        reg.registerButton.performClick();
        waitFor(() -> prefs.getBoolean2("pref_islogin2", false));

        assertEquals("new.customer@example.org", prefs.getString3("pref_userlogin", ""));
        assertEquals("Sara", Customer.parseCustomer(prefs.getString3("pref_infologin2", "")).getFirstName());
        String url = shadowOf(reg.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("valreria_login_web_view"));
        // with invites on, the shop asks for the inviter's code; passing on it closes the screen
        String modules = ApiConfig.JSON_MODULE;
        // Turned on only around onPageFinished and restored straight after, before any assertion
        // can fail, so later tests see the original modules.
        ApiConfig.JSON_MODULE = ApiUrls.xorChars("{\"woo2app_user_invite\":true}");
        reg.onPageFinished(url);
        ApiConfig.JSON_MODULE = modules;
        // 9002 is the result the screen sets when invites are on, and it is set before the inviter
        // dialog opens.
        assertEquals(9002, shadowOf(reg).getResultCode());
        ReagentDialog invite = (ReagentDialog) ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        invite.findViewById(R.id.dlg_reagent_btn_never).performClick();
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registerRefusesATakenEmailAndAnEmptyField() throws Exception {
        // This email belongs to a customer the shop already has.
        Act_RegisterCustomer reg = fillRegister("ali@example.com");
        reg.registerButton.performClick();
        waitFor(() -> text(R.string.alarm_async_register_customer_repete_mail).equals(lastToast()));
        assertEquals(text(R.string.alarm_async_register_customer_repete_mail), lastToast());

        Act_RegisterCustomer empty = fillRegister("other@example.org");
        empty.cityEdit.setText("");
        empty.registerButton.performClick();
        // The empty city is caught on the screen before any request, so no wait is needed.
        assertEquals(text(R.string.alarm_register_customer_city), lastToast());
        // Neither attempt logged in.
        assertFalse(prefs.getBoolean2("pref_islogin2", false));
    }

    @Test
    public void editProfileSavesTheChangedCustomer() throws Exception {
        logInOnScreen(CUSTOMER, PASSWORD);
        // Editing needs a logged-in customer, so the test waits for the login to complete first.
        waitFor(() -> prefs.getBoolean2("pref_islogin2", false));

        Act_EditCustomer edit = Robolectric.buildActivity(Act_EditCustomer.class).setup().get();
        edit.firstNameEdit.setText("Reza");
        edit.submitButton.performClick();
        waitFor(edit::isFinishing);

        assertEquals(text(R.string.alarm_async_editcustomer_update_register), lastToast());
        // The changed name must reach the stored customer, not only the server.
        assertEquals("Reza", Customer.parseCustomer(prefs.getString3("pref_infologin2", "")).getFirstName());
    }

    /**
     * Fills the old password and the new one twice, then submits; callers wait on the outcome
     * themselves.
     */
    Act_ChengePass changePassword(String oldPass, String newPass) {
        Act_ChengePass change = Robolectric.buildActivity(Act_ChengePass.class).setup().get();
        change.mailEdit.setText(CUSTOMER);
        change.oldPassEdit.setText(oldPass);
        change.newPassEdit.setText(newPass);
        change.newPass2Edit.setText(newPass);
        change.submitButton.performClick();
        return change;
    }

    @Test
    public void changePasswordKeepsTheNewPasswordAndRefusesAWrongOne() throws Exception {
        Act_ChengePass wrong = changePassword("not-the-password", "changed-1");
        waitFor(() -> text(R.string.invalid_pass_old).equals(lastToast()));
        assertEquals(text(R.string.invalid_pass_old), lastToast());
        // A refused change keeps the screen open.
        assertFalse(wrong.isFinishing());

        Act_ChengePass change = changePassword(PASSWORD, "changed-1");
        waitFor(change::isFinishing);
        assertEquals(text(R.string.change_pass_successfully), lastToast());
        // A successful change also updates the stored login password.
        assertEquals("changed-1", prefs.getString3("pref_passlogin", ""));

        // a '#' in the new password reaches the shop whole
        Act_ChengePass hash = changePassword("changed-1", "changed#1");
        waitFor(hash::isFinishing);
        // Read from the server's customer record, so any part of the password lost after '#' would
        // show here.
        assertEquals("changed#1", server.customer(CUSTOMER).optString("password"));
    }

    /** Google's sign-in result for an account, its ID token a JWT naming the account (unsigned here). */
    static Intent googleResult(String id, String email) throws Exception {
        // Three dot-separated parts: a fixed header, a base64url JSON payload holding sub and
        // email, and an empty signature after the final dot.
        String token = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(
                ("{\"sub\":\"" + id + "\",\"email\":\"" + email + "\"}").getBytes("UTF-8")) + ".";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"" + id + "\",\"tokenId\":\"" + token + "\","
                + "\"email\":\"" + email + "\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[\"email\"]}");
        // The account and a success status are returned together, the form onActivityResult is
        // given in the tests.
        return new Intent()
                .putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @Test
    public void newCustomerEntersTheInviterCodeAfterSigningUp() throws Exception {
        // the shop's customer has made an invite code
        new UserInfoRequest(ctx, new UserInfoRequest.Callback() {
            @Override
            public void onDone() {
            }

            @Override
            public void onError(Exception e) {
            }
        }).send("1");
        waitFor(() -> !prefs.getString3("pref_info_inviter", "").isEmpty());
        String code = UserInfoRequest.parse(prefs.getString3("pref_info_inviter", "")).inviteCode;
        // A real invite code is needed to type into the dialog below.
        assertFalse(code.isEmpty());

        // invites on; the shop asks for the code right after a sign-up
        prefs.putString2("json_module", ApiUrls.xorChars("{\"woo2app_user_invite\":true}"));

        Act_LoginCustomer login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        // A Google account the shop has not seen before, so this login counts as a sign-up.
        login.onActivityResult(9001, Activity.RESULT_OK, googleResult("g-2002", "new.friend@example.org"));
        waitFor(() -> prefs.getBoolean2("pref_is_logingoogle", false));
        // the web session the app opens with the Google id (fetched here: Robolectric's web view loads nothing)
        assertEquals(200, ((HttpURLConnection) new URL(shadowOf(login.webView).getLastLoadedUrl()).openConnection()).getResponseCode());
        login.onPageFinished(shadowOf(login.webView).getLastLoadedUrl());

        ReagentDialog dialog = (ReagentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_reagent_edt_code)).setText(code);
        dialog.findViewById(R.id.dlg_reagent_btn_submit).performClick();
        // Submitting a valid code closes the dialog and the screen.
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertFalse(dialog.isShowing());
        // The shop records as inviter the customer whose code was fetched with id "1".
        assertEquals("ali", server.customer("new.friend@example.org").optString("inviter"));
    }

    @Test
    public void trackingAnOrderByItsCodeOpensTheOrder() throws Exception {
        Act_LoginCustomer screen = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        // The order-tracking dialog uses the same layout ids as the forgotten-password dialog.
        new Navigator(screen).showInfoDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_forget_edt_mail)).setText("wc_order_123");
        dialog.findViewById(R.id.dlg_forget_btnforget).performClick();

        // The tracking code is not checked with the shop first; the order screen is started at
        // once with the code as its extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Act_Orderdetail.class.getName(), next.getComponent().getClassName());
        assertEquals("wc_order_123", next.getStringExtra(Act_Orderdetail.EXTRA_ORDER_ID));
    }
}
