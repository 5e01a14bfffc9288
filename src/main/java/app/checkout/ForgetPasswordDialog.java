/*
 * Dialog with one text field and a button; on click, ForgetSubmitClickListener opens the
 * order-detail screen with the field's text. The constructor stores the context, preferences and
 * typeface, and onCreate builds the views before bindForgetButton, which needs forgetButton to be
 * found first.
 */
package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;

public class ForgetPasswordDialog extends Dialog {
    EditText mailEdit;
    Button forgetButton;
    PrefHelper settings;
    public Context context;
    Typeface typeface;

    public ForgetPasswordDialog(Context context) {
        super(context);
        settings = new PrefHelper(context);
        this.context = context;
        typeface = PrefHelper.getSelectedTypeface(context);
    }

    void bindForgetButton() {
        forgetButton.setOnClickListener(new ForgetSubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_forget_password);
        mailEdit = (EditText) findViewById(R.id.dlg_forget_edt_mail);
        forgetButton = (Button) findViewById(R.id.dlg_forget_btnforget);
        TextView forgetTextView = (TextView) findViewById(R.id.forget_mail);
        // The label uses an icon font loaded from the app's assets, with its text taken from a
        // string resource.
        Typeface tf_fontawesome = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        forgetTextView.setTypeface(tf_fontawesome);
        forgetTextView.setText(context.getResources().getString(R.string.font_awesome_details));
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp);
        mailEdit.setCompoundDrawables(null, null, drawable1, null);
        mailEdit.setHint(context.getResources().getString(R.string.orderdetail_keep2));

        // Button colors are hex strings from preferences with '#' prepended; unset keys use the
        // defaults, and an invalid stored value makes Color.parseColor throw.
        forgetButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_FORGETBUTTON_BG", "1aac1a")));
        forgetButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_FORGETBUTTON_TEXT", "ffffff")));
        forgetButton.setText(context.getResources().getString(R.string.orderdetail_btn_keep));
        forgetButton.setTypeface(typeface);
        mailEdit.setTypeface(typeface);
        bindForgetButton();
        // Touching outside does not close the dialog, though it stays cancelable with the back
        // button by default.
        setCanceledOnTouchOutside(false);
    }
}
