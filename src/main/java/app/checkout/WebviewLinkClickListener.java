/*
 * Opens the store's regulation page in the in-app web view when a link is configured. An empty
 * link makes the tap do nothing.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mivanix.WCommerce.Act_Webview;

class WebviewLinkClickListener implements View.OnClickListener {
    final CheckoutInfoFragment owner;
    WebviewLinkClickListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!this.owner.regulationLink.equals("")){
            Intent i=new Intent( this.owner.context, Act_Webview.class );
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // setFlags replaces the earlier flags, so only NEW_TASK is sent. That flag lets
            // owner.context, which need not be an activity, start the screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Act_Webview.EXTRA_URL,this.owner.regulationLink);
            this.owner.context.startActivity(i);


        }
    }
}
