/*
 * Shows BasketProblem items read-only in a vertical RecyclerView backed by ExistingProductAdapter
 * and cell_adp_exist_p rows. The constructor applies the locale through LocaleHelper. onCreate
 * later takes the title text from resources and its direction from that same helper. It reuses the
 * dlg_downloadfile layout, also used by JsonListDialog.
 */
package com.mivanix.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.TextView;

import app.basket.ExistingProductAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.BasketProblem;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Titled list of BasketProblem rows shown with ExistingProductAdapter. It has no buttons and closes
 * only through the back key.
 */
public class ItemListDialog extends Dialog {
    TextView titleView;
    RecyclerView recyclerView;
    Typeface typeface;

    /**
     * An activity from which this dialog is created.
     */
    public Activity activity;
    /**
     * The empty default is replaced by the constructor argument, so a null argument leaves items
     * null.
     */
    List<BasketProblem> items = new ArrayList<>();
    LocaleHelper viewHelper;

    public ItemListDialog(Activity context, List<BasketProblem> items) {
        super(context);
        typeface = PrefHelper.getSelectedTypeface(context);
        this.items = items;
        viewHelper = new LocaleHelper(context);
        // Runs in the constructor, before onCreate reads the title resource.
        viewHelper.applyLocale();
        this.activity = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_downloadfile);
        titleView = (TextView) findViewById(R.id.dlg_downloadfile_txttitle);
        this.titleView.setText(activity.getResources().getString(R.string.basket_title_dlg_exist_p));
        this.titleView.setTextDirection(viewHelper.getTextDirection());
        recyclerView = (RecyclerView) findViewById(R.id.dlg_downloadfile_reclist);
        recyclerView.addItemDecoration(new SpaceDecoration(2));
        // Rows stack vertically, one per item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list given to the constructor, not a copy made here.
        ExistingProductAdapter adapter = new ExistingProductAdapter(
                activity,
                R.layout.cell_adp_exist_p,
                items
        );
        recyclerView.setAdapter(adapter);
        titleView.setTypeface(typeface);
        setCanceledOnTouchOutside(false);
    }

}
