/*
 * Shows the logged-in customer's wallet transactions in a vertical list and reloads them from the
 * server each time the fragment resumes. onCreateView reads the stored settings, builds the views
 * in initViews and attaches the adapter. onResume then clears the transactions list, starts the
 * progress view and sends a GET request for the customer's wallet URL. TransactionsLoadListener
 * receives the response, adds the parsed rows to that same list and refreshes the adapter. The
 * request must therefore not start before onCreateView has created the adapter and the progress
 * view.
 */
package com.mivanix.module_wallet;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.basket.WalletAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model.WalletTransaction;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class TransactionFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View rootView;
    public static Act_Charg parentActivity;
    Context context;
    Customer loginInfo;

    RecyclerView recyclerView;
    PrefHelper settingsStore;
    WalletAdapter transactionAdapter;
    ProgressView progressView;
    ShopSettings jsonSetting;
    Typeface fontTypeface;
    Typeface awesomeFont;
    LocaleHelper dialogHelper;
    private String paramOne;
    private String paramTwo;
    /**
     * TransactionsLoadListener appends parsed rows to this list. It is given to the adapter in
     * setupAdapter and cleared in place on each reload, so the field is never reassigned.
     */
    List<WalletTransaction> transactions = new ArrayList<>();

    public TransactionFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle so that onCreate can read them back. This still
     * works when the system recreates the fragment through the empty constructor.
     */
    public static TransactionFragment newInstance(String param1, String param2) {
        TransactionFragment fragment = new TransactionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAdapter() {
        transactionAdapter = new WalletAdapter(getContext(), R.layout.cell_wallet_ta, transactions);
        recyclerView.setAdapter(transactionAdapter);

    }

    private void loadTransactions() {
        // Empties the list in place and refreshes the adapter before the request. This keeps rows
        // from an earlier load from showing again or being duplicated when the new response is
        // appended.
        transactions.removeAll(transactions);
        transactionAdapter.notifyDataSetChanged();
        progressView.start();
        // The customer id from initViews is turned into a string and passed to ApiUrls.walletUrl.
        // loginInfo is already parsed at this point, because onCreateView runs before onResume.
        GetRequestTask task = new GetRequestTask(getContext(), ApiUrls.walletUrl(getContext(), "" + loginInfo.getId()));
        task.setListener(new TransactionsLoadListener(this));
        task.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.frg_transaction, container, false);
        context = getContext();
        dialogHelper = new LocaleHelper(context);
        settingsStore = new PrefHelper(context);
        // The preference store is created before initViews, which reads the stored login info
        // through settingsStore.
        jsonSetting = new ShopSettings(settingsStore.getString("pref_jsonsetting", ""));

        initViews();
        setupAdapter();


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTransactions();
    }

    private void initViews() {
        loginInfo = Customer.parseCustomer(settingsStore.getString("pref_infologin2", ""));

        fontTypeface = PrefHelper.getSelectedTypeface(getContext());
        awesomeFont = Typeface.createFromAsset(context.getAssets(),
                "font/fontawesome-webfont.ttf");

        progressView = (ProgressView) rootView.findViewById(R.id.act_charg_pview_trans);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.act_charg_lst_trans);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SpaceDecoration(2));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

}
