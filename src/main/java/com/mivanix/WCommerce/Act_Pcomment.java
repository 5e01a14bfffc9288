/*
 * Shows the comments of one product and lets a logged-in customer add one. onCreate parses the
 * product from the intent, builds the bar and the list over the shared comments list, then calls
 * loadComments, which posts a GET for the first page and hands the reply to PcommentLoadCallback.
 * The send button goes through PcommentClickListener to showSendDialog, which splits on the login
 * flag: guests get a login prompt, customers get the comment form whose buttons are served by
 * PcommentSendClickListener.
 */
package com.mivanix.WCommerce;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.CommentAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Comment;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments of the product passed as JSON under extProductKey. Each row can be answered through
 * CommentAdapter; the send button writes a new comment as the logged-in customer, and asks a guest
 * to log in first.
 */
public class Act_Pcomment extends AppCompatActivity {
    public static String extProductKey = "ext_product";
    /**
     * How many comments one request asks for.
     */
    static final int COMMENT_COUNT = 100;

    Context context;
    LocaleHelper directionHelper;
    PrefHelper settings;
    Product product;
    /**
     * Given to CommentAdapter by reference, so it is the list the adapter shows.
     */
    List<Comment> comments = new ArrayList<>();
    CommentAdapter adapter;
    Typeface textTypeface;

    RecyclerView commentList;
    ProgressBar progressBar;
    TextView emptyText;
    Button sendButton;
    LinearLayout backLayout;
    TextView backIcon;
    TextView backText;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directionHelper = new LocaleHelper(getBaseContext());
        context = directionHelper.applyLocale();
        settings = new PrefHelper(getBaseContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_pcomment);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());
        // The extra is the product's own server JSON (Product.pjson), not wrapped in "product".
        try {
            product = Product.parseProduct(new JSONObject(getIntent().getStringExtra(extProductKey)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        textTypeface = PrefHelper.getSelectedTypeface(this);
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        progressBar = (ProgressBar) findViewById(R.id.pcomment_progress);
        emptyText = (TextView) findViewById(R.id.pcomment_txt_empty);
        emptyText.setTypeface(textTypeface);
        sendButton = (Button) findViewById(R.id.pcomment_btn_send);
        sendButton.setTypeface(textTypeface);
        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textTypeface);
        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        titleText.setTypeface(textTypeface);
        // The bar title is the product's title, read from the parsed product.
        titleText.setText(product.getTitle());
        commentList = (RecyclerView) findViewById(R.id.pcomment_recycl);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also gets the screen's root view.
        adapter = new CommentAdapter(this, comments, findViewById(R.id.act_pcomment));
        commentList.setAdapter(adapter);

        // One listener instance serves both the send button and the back button.
        PcommentClickListener clickListener = new PcommentClickListener(this);
        sendButton.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);

        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        backIcon.setTextColor(barText);
        backText.setTextColor(barText);
        titleText.setTextColor(barText);

        loadComments();
    }

    final void loadComments() {
        // The progress bar is shown before the request starts.
        progressBar.setVisibility(View.VISIBLE);
        // The URL is built from the comment count, offset 0 and the product's id.
        GetRequestTask task = new GetRequestTask(this, ApiUrls.commentsUrl(getBaseContext(), COMMENT_COUNT, 0, product.getId()));
        task.setListener(new PcommentLoadCallback(this));
        task.start();
    }

    /**
     * A guest is asked to log in; a customer gets the comment form, whose name and email come from
     * the login.
     */
    final void showSendDialog() {
        // The login flag "pref_islogin2" decides the branch, falling back to
        // PrefHelper.DEFAULT_BOOLEAN when not stored.
        if (!settings.getBoolean2("pref_islogin2", PrefHelper.DEFAULT_BOOLEAN)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.alert_login));
            // The positive button leads to login through PcommentLoginClickListener; the negative
            // one uses PcommentDialogListener.
            builder.setPositiveButton(getResources().getString(R.string.login_user), new PcommentLoginClickListener(this));
            builder.setNegativeButton(getResources().getString(R.string.laghv), new PcommentDialogListener(this));
            builder.create().show();
            // A guest never reaches the comment form.
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_comment);
        // Name and email fields are hidden, since the comment is sent as the logged-in customer.
        dialog.findViewById(R.id.input_layout_name).setVisibility(View.GONE);
        dialog.findViewById(R.id.input_layout_email).setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.textView_dlg_title);
        title.setTypeface(textTypeface);
        title.setText(getResources().getString(R.string.sendNewComment));
        EditText contentEdit = (EditText) dialog.findViewById(R.id.editText_comment_dialog_commentContent);
        contentEdit.setTypeface(textTypeface);
        Button send = (Button) dialog.findViewById(R.id.button_comment_send);
        send.setTypeface(textTypeface);
        // The send listener gets the text field and the dialog, so it can read the comment and
        // close the dialog.
        send.setOnClickListener(new PcommentSendClickListener(this, contentEdit, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.button_comment_cancel);
        cancel.setTypeface(textTypeface);
        // Cancel uses the same listener class with no text field, only the dialog.
        cancel.setOnClickListener(new PcommentSendClickListener(this, null, dialog));
        dialog.show();
    }
}
