/*
 * Shows saved addresses in a RecyclerView, followed by one footer row for adding a new address.
 * Each entry stores its address as a JSON string in its value, which is parsed into an Address2
 * while the row is bound. The title text and the edit icon both get the shared click listener and
 * carry the entry as their view tag, so that listener can tell which address was touched. The
 * footer's add row gets its own listener, built around this adapter. Typefaces and the locale
 * helper are loaded once, from the constructor, and reused for every row.
 */
package com.mivanix.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.settings.KeyValueEntry;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<KeyValueEntry> addresses;
    View.OnClickListener clickListener;
    private Activity activity;

    Typeface fontTypeface, iconTypeface;
    LocaleHelper localeHelper;

    /**
     * The raw List becomes the entry list, and a row is bound as an address only when its element
     * is a KeyValueEntry. initResources runs last because it needs the context assigned just
     * above.
     */
    public AddressAdapter(List addresses, Context context, Activity activity, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.addresses = addresses;
        this.context = context;
        this.activity = activity;
        initResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 is the footer, as chosen in getItemViewType; any other type inflates an
        // address row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_layout, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_rv_list_address, parent, false);
            return new AddressViewHolder(view);
        }

    }

    public void initResources() {
        fontTypeface = PrefHelper.getSelectedTypeface(context);
        // The Font Awesome font draws icon glyphs, such as the footer's add sign, which are set as
        // ordinary text.
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        localeHelper = new LocaleHelper(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the footer, while an empty list still shows the
        // footer alone. For example, three addresses give a count of four, with the footer at
        // position 3.
        if (addresses == null) {
            return 0;
        }
        if (addresses.size() == 0) {
            return 1;
        } else {
            return addresses.size() + 1;
        }
    }

    // the position after the last address holds the "new address" footer
    @Override
    public int getItemViewType(int position) {
        if (position == addresses.size()) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.titleView.setText(context.getResources().getString(R.string.FrgInfo_new_address));
            footerViewHolder.titleView.setTypeface(fontTypeface);

            footerViewHolder.addIconView.setText(context.getResources().getString(R.string.font_awesome_add));
            footerViewHolder.addIconView.setTypeface(iconTypeface);
            footerViewHolder.addLayout.setOnClickListener(new NewAddressClickListener(this));

        } else if (holder instanceof AddressViewHolder) {
            AddressViewHolder addressHolder = (AddressViewHolder) holder;
            // The position is used directly as a list index, which holds because the footer is the
            // only extra row and it comes last.
            addressHolder.item = addresses.get(position);
            if (addressHolder.item instanceof KeyValueEntry) {

                KeyValueEntry entryItem = (KeyValueEntry) addressHolder.item;

                Address2 fullAddress = new Address2();

                // If the value is not valid JSON, the exception is swallowed and the blank
                // Address2 made above is shown instead, so one bad entry does not stop the list
                // from binding.
                try {
                    JSONObject jsonAddress = new JSONObject(entryItem.getValue());
                    fullAddress = fullAddress.fromJson(jsonAddress);
                } catch (Exception ignored) {
                }

                addressHolder.titleView.setText(fullAddress.getTitle() + " " + fullAddress.getDetails());
                addressHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                addressHolder.titleView.setOnClickListener(clickListener);
                // The tag lets the shared listener recover the entry. The edit icon gets the same
                // listener and tag below, so the listener must tell the two apart by the clicked
                // view.
                addressHolder.titleView.setTag(entryItem);
                addressHolder.titleView.setTypeface(fontTypeface);

                // Text direction follows the current locale, so right-to-left titles align
                // correctly.
                addressHolder.titleView.setTextDirection(localeHelper.getTextDirection());

                addressHolder.editButton.setOnClickListener(clickListener);
                addressHolder.editButton.setTag(entryItem);
            }
        }
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView titleView;
        public final LinearLayout topLayout;
        public final ImageView editButton;
        public final ImageView deleteButton;

        public Object item;

        public AddressViewHolder(View view) {
            super(view);
            rootView = view;
            // The holder is stored as the row's tag, so code that holds only the view can get back
            // to the holder and its item.
            view.setTag(this);
            titleView = (TextView) view.findViewById(R.id.title);
            editButton = (ImageView) view.findViewById(R.id.edit);
            deleteButton = (ImageView) view.findViewById(R.id.delete);
            topLayout = (LinearLayout) view.findViewById(R.id.ln_top);

        }
    }

    //footer -----------------------------------------------

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView titleView;
        public final LinearLayout addLayout;
        public final TextView addIconView;

        public FooterViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = (TextView) view.findViewById(R.id.title);
            addIconView = (TextView) view.findViewById(R.id.img_add);
            addLayout = (LinearLayout) view.findViewById(R.id.ln_top);

        }
    }
}
