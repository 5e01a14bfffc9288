/*
 * A pager page that shows one product image. If building the main image request throws, it falls
 * back to the shop's default product image, and it hides the view when that also fails. Shop
 * settings are parsed from the stored "pref_jsonsetting" JSON each time the view is created.
 * Tapping the image goes to GalleryClickListener.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProductImageFragment extends Fragment {
    /**
     * Same argument keys as GalleryImageFragment, plus "pos". imgs must be an ArrayList for the
     * cast to succeed.
     */
    public static ProductImageFragment newInstance(String pTitle, String pImg, int ptype, String pvalue,List<String> imgs,int reslayout, int pos) {
        ProductImageFragment fragmentFirst = new ProductImageFragment();
        Bundle args = new Bundle();
        args.putString("sl_title", pTitle);
        args.putString("sl_pic", pImg);
        args.putInt("sl_type", ptype);
        args.putString("sl_value", pvalue);
        args.putStringArrayList("imgs", (ArrayList<String>) imgs);
        args.putInt("res", reslayout);
            args.putInt("pos", pos);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt("res"), container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        // Parsed before the load attempt so the fallback branch can read default_product_images
        // without parsing again.
        ShopSettings settings=new ShopSettings(new PrefHelper(view.getContext()).getString3("pref_jsonsetting",""));

        // Glide reports download failures asynchronously, so this catch handles only exceptions
        // thrown while building the request, such as from Product.encodeUrl.
        try {
            Glide.with(view.getContext()).load(Product.encodeUrl(getArguments().getString("sl_pic"))).into(imageView );
        }catch (Exception ex){
            // fall back to the shop's default product image
            try {
                // override(300,0) asks Glide for a 300-pixel-wide result.
                Glide.with(view.getContext()).load(settings.getStringSetting("default_product_images","")).override(300,0).into(imageView );
            }catch (Exception e){
                // INVISIBLE keeps the page's space in the layout while hiding the empty image.
                imageView.setVisibility(View.INVISIBLE);
            }

        }
        imageView.setOnClickListener(new GalleryClickListener(this));
        return view;
    }

}
