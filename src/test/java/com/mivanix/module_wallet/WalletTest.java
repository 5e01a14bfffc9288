/*
 * Drives the wallet screens through Robolectric against the shop server from ShopTestSupport. Each
 * test starts synced and logged in, opens Act_Charg, waits on its ChargeFragment or
 * TransactionFragment, and then checks both the screen and what the server recorded. Charges go
 * through the fragment's payment-method listener and submit button, and only the server's markPaid
 * call credits the wallet, so balance checks must come after it. Module access is switched through
 * the static MainApplication.serverHostSecondary, which every other test also sees, so that test
 * puts the old value back in finally.
 */
package com.mivanix.module_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mivanix.Api.MainApplication;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.mivanix.custom.ConfirmDialog;
import com.valreria.setting.api.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.navigation.Navigator;

/**
 * Wallet balance, charge and transactions against the stand-in shop, whose customer 1 (ali) starts
 * with 150 in the wallet and whose wallet settings allow 10 to 5000.
 */
@RunWith(AppTestRunner.class)
public class WalletTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        // sync and logIn come from ShopTestSupport; every test below relies on the logged-in
        // state, and the one test that needs a logout clears the flag itself.
        sync(ctx);
        logIn(prefs);
    }

    /** The wallet screen as the checkout opens it, with its methods and balance loaded. */
    ChargeFragment openCharge(ActivityController<Act_Charg> controller) throws Exception {
        // The fragment is found by a tag built from the tab's view id, so it only resolves after
        // setup has attached the charge tab.
        ChargeFragment charge = (ChargeFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.ln_tab_charge));
        // The wait needs both the payment adapter and a non-empty balance text, because callers
        // read paymentMethods and the balance straight after this returns.
        waitFor(() -> charge.paymentAdapter != null && charge.stockWalletValue.getText().length() > 0);
        return charge;
    }

    @Test
    public void walletOpensOnlyWithItsModuleAndALogin() {
        // The static module setting is saved here so the finally block can restore it for later
        // tests in the same run.
        String modules = MainApplication.serverHostSecondary;
        Navigator menu = new Navigator(Robolectric.setupActivity(AppCompatActivity.class));
        try {
            // With the wallet module flag false, openWallet starts no activity and only shows the
            // disabled-module toast.
            MainApplication.serverHostSecondary = ApiUrls.xorChars("{\"woo2app_wallet\":false}");
            menu.openWallet();
            assertNull(nextStarted());
            assertEquals(ctx.getString(R.string.alert_dis_wallet_module), ShadowToast.getTextOfLatestToast());

            // The same flag set to true lets the navigator start Act_Charg.
            MainApplication.serverHostSecondary = ApiUrls.xorChars("{\"woo2app_wallet\":true}");
            menu.openWallet();
            assertEquals(Act_Charg.class.getName(), nextStarted().getComponent().getClassName());

            // With the module on but the login flag cleared, openWallet again starts nothing and
            // shows a dialog instead of a toast.
            prefs.putBoolean2("pref_islogin2", false);
            menu.openWallet();
            assertNull(nextStarted());
            // The dialog text is read from android.R.id.message of the latest dialog, so this
            // check assumes no other dialog opened after the login alert.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(ctx.getString(R.string.alert_login), message.getText().toString());
        } finally {
            MainApplication.serverHostSecondary = modules;
        }
    }

    @Test
    public void amountFromTheCheckoutIsChargedPaidAndCredited() throws Exception {
        // The checkout hands over its amount as the "ext_chargprice" string extra, and the field
        // shows 1200 with a thousands separator as "1,200".
        ActivityController<Act_Charg> controller = Robolectric.buildActivity(Act_Charg.class,
                new Intent(ctx, Act_Charg.class).putExtra("ext_chargprice", "1200")).setup();
        ChargeFragment charge = openCharge(controller);
        // contains is used so that any currency unit or formatting around the number still passes.
        assertTrue(charge.stockWalletValue.getText().toString().contains("150"));
        assertEquals("1,200", charge.priceInput.getText().toString());
        assertEquals(2, charge.paymentMethods.size());

        // Position 0 selects the first of the two methods; the view argument is null, so the
        // listener can only rely on the position.
        new PaymentMethodSelectListener(charge).onItemClick(null, 0);
        charge.submitButton.performClick();
        // The payment request is asynchronous, so the test polls with peekNextStartedActivity,
        // which leaves the intent queued, before getNextStartedActivity takes it.
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Act_Webview.class.getName(), pay.getComponent().getClassName());

        // paid, as the payment gateway would mark it: the charge is credited to the wallet
        server.markPaid(server.orders().get(0).getInt("id"));
        // 150 + 1200 = 1350 on the server, checked before the screen is asked to refresh.
        assertEquals(1350.0, server.balance(1), 0.0);
        // Pausing and resuming makes the screen reload the balance; the wait accepts it with or
        // without a separator, and the last assert strips commas so either form passes.
        controller.pause().resume();
        waitFor(() -> charge.stockWalletValue.getText().toString().contains("1,350")
                || charge.stockWalletValue.getText().toString().contains("1350"));
        assertTrue(charge.stockWalletValue.getText().toString().replace(",", "").contains("1350"));
    }

    @Test
    public void amountUnderTheMinimumOrEmptyIsRefused() throws Exception {
        ActivityController<Act_Charg> controller = Robolectric.buildActivity(Act_Charg.class).setup();
        ChargeFragment charge = openCharge(controller);
        // Position 1 selects the second method; all three amounts below are refused before any
        // request, so the method choice does not change the outcome.
        new PaymentMethodSelectListener(charge).onItemClick(null, 1);

        // 5 is under the minimum of 10; the expected toast is the minimum alert with its "#"
        // placeholder replaced by 10.
        charge.priceInput.setText("5");
        charge.submitButton.performClick();
        assertEquals(ctx.getString(R.string.alert_price_min).replace("#", "10"), ShadowToast.getTextOfLatestToast());

        charge.priceInput.setText("");
        charge.submitButton.performClick();
        assertEquals(ctx.getString(R.string.alert_price_charg_null), ShadowToast.getTextOfLatestToast());

        // A ten-digit amount gets the same alert as an empty field, not the minimum alert.
        charge.priceInput.setText("9999999999");
        charge.submitButton.performClick();
        assertEquals(ctx.getString(R.string.alert_price_charg_null), ShadowToast.getTextOfLatestToast());
        // Draining the main looper runs any queued work, so zero orders on the server shows none
        // of the three refused amounts sent a request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.orders().size());
    }

    @Test
    public void transactionsTabListsTheWalletHistory() throws Exception {
        Act_Charg activity = Robolectric.buildActivity(Act_Charg.class).setup().get();
        // Clicking the tab and idling the looper lets the fragment transaction commit before the
        // fragment is looked up by its tag.
        activity.ln_tab_transaction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransactionFragment transactions = (TransactionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.ln_tab_transaction));
        // The starting history holds one credit entry, and the adapter's count must agree with the
        // list behind it.
        waitFor(() -> transactions.transactions.size() > 0);
        assertEquals(1, transactions.transactionAdapter.getItemCount());
        assertEquals("credit", transactions.transactions.get(0).type);
    }

    @Test
    public void largeChargeShowsItsExactAmountInTheTransactions() throws Exception {
        ActivityController<Act_Charg> controller = Robolectric.buildActivity(Act_Charg.class).setup();
        ChargeFragment charge = openCharge(controller);
        charge.max_topup_amount = 0; // a shop without a top-up maximum
        new PaymentMethodSelectListener(charge).onItemClick(null, 0);
        // 20000001 is above 2^24 = 16777216, past which a float cannot hold every integer; as a
        // float it would become 20000000, so the exact text below shows the amount kept all its
        // digits.
        charge.priceInput.setText("20000001");
        charge.submitButton.performClick();
        // This charge is checked on the server's order list rather than a started activity;
        // waiting for the order keeps markPaid from reading an empty list.
        waitFor(() -> server.orders().size() > 0);
        server.markPaid(server.orders().get(0).getInt("id"));

        controller.get().ln_tab_transaction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransactionFragment transactions = (TransactionFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.ln_tab_transaction));
        // Two entries: the starting credit plus the charge just paid.
        waitFor(() -> transactions.transactions.size() == 2);
        // Row 0 holds the new charge, so the newest entry is listed first.
        View row = tapRow(transactions.recyclerView, 0);
        TextView amount = row.findViewById(R.id.cell_wallet_txt_val_pwallet);
        // The amount is printed without thousands separators and followed by the unit stored under
        // DEFAULT_UNIT_APP, with " تومان" as the fallback when none is stored.
        assertEquals("20000001" + prefs.getString3("DEFAULT_UNIT_APP", " تومان"), amount.getText().toString());
    }

    @Test
    public void confirmDialogPassesBothAnswersOn() {
        Act_Charg activity = Robolectric.buildActivity(Act_Charg.class).setup().get();
        final StringBuilder answers = new StringBuilder();
        // The listener only records which callbacks ran and in what order.
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmListener() {
            public void onCancel() {
                answers.append("cancel ");
            }

            public void onConfirm() {
                answers.append("ok ");
            }
        }, "Pay from the wallet?", "Yes", "No");
        dialog.show();
        // OK is clicked before cancel, so "ok cancel " shows that each button reaches its own
        // callback and that the second button still responds after the first.
        dialog.findViewById(R.id.dlg_alert_btn_ok).performClick();
        dialog.findViewById(R.id.dlg_alert_btn_cancle).performClick();
        assertEquals("ok cancel ", answers.toString());
    }
}
