/*
 * Click handler for a gallery slide. It rebuilds the slide from the fragment's arguments and then
 * picks a path by slide type. Type 0 opens the full-screen image gallery with every image in the
 * set. Any other type hands the slide's title and value to PushRouter.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import app.navigation.PushRouter;

import com.mivanix.WCommerce.Act_Pgallery;
import com.valreria.setting.model2.ProductSlide;
import com.valreria.setting.model2.SortOption;

class PgalleryClickListener implements View.OnClickListener {
    final GalleryImageFragment owner;
    PgalleryClickListener(GalleryImageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Rebuilt from the same Bundle keys that GalleryImageFragment.newInstance writes, so those
        // key names must stay in sync.
        ProductSlide productSlide=new ProductSlide(this.owner.getArguments().getString("sl_title"),this.owner.getArguments().getString("sl_pic"),this.owner.getArguments().getInt("sl_type"),this.owner.getArguments().getString("sl_value"));
        // Type 0 means a plain image slide. Every other type is sent to the router below.
        if(productSlide.getType()==0){
            Intent i = new Intent(v.getContext(), Act_Pgallery.class);
            i.putStringArrayListExtra("images", this.owner.getArguments().getStringArrayList("imgs") );
            i.putExtra("title",this.owner.getArguments().getString("sl_title") );
            this.owner.startActivity(i);
        }else{

            // The slide type is widened to long for SortOption. The router then receives that
            // option's timestamp as an int, plus its label and query.
            SortOption sortOption=new SortOption(productSlide.getTitle(),"",productSlide.getValue(),(long) productSlide.getType(),"",0,"");
            PushRouter switcher=new PushRouter(owner.getContext());
            switcher.route(sortOption.getTimestamp().intValue(),sortOption.getLabel(), sortOption.getQuery());
        }
    }
}
