/*
 * Shows categories parsed from a JSONArray in a vertical RecyclerView with CategoryAdapter and
 * cell_cat rows. The constructor only stores the array; CatItem.fromJson parses it in onCreate,
 * when the dialog is first created. Taps on rows go through RecyclerItemClickListener to an
 * ItemClickListener that receives this dialog. Outside touches do not close it.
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

import app.basket.CategoryAdapter;
import app.ui.touch.RecyclerItemClickListener;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.model2.CatItem;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonListDialog extends Dialog {
    TextView titleView;
    RecyclerView recyclerView;
    Typeface typeface;

    /**
     * An activity from which this dialog is created.
     */
    public Activity activity;
    /**
     * Replaced by the parsed list in onCreate; until then it is empty.
     */
    List<CatItem> items = new ArrayList<>();
    /**
     * Kept unparsed until onCreate.
     */
    JSONArray jsonItems;

    public JsonListDialog(Activity context, JSONArray json) {
        super(context);
        this.activity = context;
        typeface = PrefHelper.getSelectedTypeface(context);
        this.jsonItems = json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_downloadfile);
        titleView = (TextView) findViewById(R.id.dlg_downloadfile_txttitle);
        // The title comes from resources through getContext(), not the activity field.
        this.titleView.setText(getContext().getResources().getString(R.string.orderdetail_title_dlg_download));
        recyclerView = (RecyclerView) findViewById(R.id.dlg_downloadfile_reclist);
        recyclerView.addItemDecoration(new SpaceDecoration(0, 0, 2, 2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Parsing happens here, on the UI thread, each time onCreate runs.
        items = CatItem.fromJson(jsonItems);
        CategoryAdapter adapter = new CategoryAdapter(
                getContext(),
                R.layout.cell_cat,
                items
        );
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new ItemClickListener(this)));
        titleView.setTypeface(typeface);
        setCanceledOnTouchOutside(false);
    }

}
