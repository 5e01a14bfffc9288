/*
 * Slide click handler that rebuilds a ProductSlide from the fragment's arguments and, only for
 * type 0, opens the gallery activity with the image list, title and start position; other types do
 * nothing.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mivanix.WCommerce.Act_Pgallery;
import com.valreria.setting.model2.ProductSlide;

class GalleryClickListener implements View.OnClickListener {
    final ProductImageFragment fragment;

    GalleryClickListener(ProductImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads sl_title, sl_pic, sl_type and sl_value from the arguments, so those keys must be
        // set when the fragment is created.
        ProductSlide model = new ProductSlide(
                fragment.getArguments().getString("sl_title"),
                fragment.getArguments().getString("sl_pic"),
                fragment.getArguments().getInt("sl_type"),
                fragment.getArguments().getString("sl_value")
        );
        if (model.getType() == 0) {
            Intent mIntent = new Intent(v.getContext(), Act_Pgallery.class);
            mIntent.putStringArrayListExtra("images", fragment.getArguments().getStringArrayList("imgs"));
            mIntent.putExtra("title", fragment.getArguments().getString("sl_title"));
            mIntent.putExtra(Act_Pgallery.posImgKey, fragment.getArguments().getInt("pos"));
            fragment.startActivity(mIntent);
        }
    }
}
