/*
 * Opens a banner slide's value as a link. Type 5 goes to an external app via ACTION_VIEW, and any
 * other type goes to the in-app web view.
 */
package app.checkout;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivanix.WCommerce.Act_Webview;
import com.valreria.setting.model2.ProductSlide;

class WebviewClickListener implements View.OnClickListener {
    final WebImageFragment owner;
    WebviewClickListener(WebImageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ProductSlide productSlide=new ProductSlide(this.owner.getArguments().getString("sl_title"),this.owner.getArguments().getString("sl_pic"),this.owner.getArguments().getInt("sl_type"),this.owner.getArguments().getString("sl_value"));
        // For type 5 the value must parse as a URI some installed app can handle, or startActivity
        // throws ActivityNotFoundException.
        if(productSlide.getType()==5){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(productSlide.getValue()));
            this.owner.startActivity(intent);
        }else{
            // Every other type passes the raw value to Act_Webview as its URL extra.
            this.owner.startActivity(
                    new Intent(this.owner.getContext(), Act_Webview.class)
                            .putExtra(Act_Webview.EXTRA_URL, productSlide.getValue()));
        }

    }
}
