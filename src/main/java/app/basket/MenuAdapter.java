/*
 * Binds a list of FabItem entries to RecyclerView rows: type 0 rows show only a separator, and
 * other rows show a title and an icon loaded with Glide. The constructor stores the context,
 * preferences and typeface in static fields, which MenuViewHolder reads when it is created. An
 * adapter must therefore be constructed before any holder, and a newer adapter replaces those
 * values for all holders built afterwards.
 */
package app.basket;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.model2.FabItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private List<FabItem> items;
    static Context context;
    int layoutRes;
    static PrefHelper settings;
    static Typeface  typeface;

    public MenuAdapter(Context con, int layout, List<FabItem> data) {

        this.items = data;
        context = con;
        settings=new PrefHelper(context);
        layoutRes = layout;
        typeface=PrefHelper.getSelectedTypeface(con);
    }


    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {

        FabItem menu= items.get(position);
        // Type 0 marks a separator row and any other type is a normal entry. Both branches set
        // both visibilities because holders are recycled across positions.
        if (menu.getType()==0){
            holder.container.setVisibility(View.GONE);
            holder.separator.setVisibility(View.VISIBLE);
        }
        else{
            holder.separator.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.title.setText(menu.getTitle());
            String img=items.get(position).getIcon();
            Glide.
                    with(context)
                    .load(Product.encodeUrl(img))
                    .override(300,0).into(holder.icon);
            // An empty icon string hides the image. Visibility is reset in both branches because
            // the row may still show the previous item's state.
            if(img.equals("")){
             holder.icon.setVisibility(View.GONE);
            }else{
                holder.icon.setVisibility(View.VISIBLE);
            }
        }


    }



    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the single layout passed to the constructor, so that layout must
        // contain all four ids the holder looks up.
        View view = LayoutInflater.from(context)
                .inflate(layoutRes, parent, false);
        return new MenuViewHolder(view);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout separator;
        RelativeLayout container;

        MenuViewHolder(View itemView) {

            super(itemView);
            title = (TextView) itemView.findViewById(R.id.cell_item_txt);
            title.setTypeface(typeface);
            // The text colour comes from the COLOR_MENU_TEXT preference as hex digits without the
            // '#', defaulting to 000000 (black). For example, a stored ff0000 parses as #ff0000.
            title.setTextColor(Color.parseColor(
                    "#"+settings.getString3
                            ("COLOR_MENU_TEXT", "000000")));
            icon = (ImageView) itemView.findViewById(R.id.cell_item_img);
            separator=(LinearLayout) itemView.findViewById(R.id.menu_ll_seprator);
            container=(RelativeLayout) itemView.findViewById(R.id.menu_rl_container);
        }
    }
}
