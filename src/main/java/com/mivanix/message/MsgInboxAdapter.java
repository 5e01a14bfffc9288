/*
 * Binds inbox messages to RecyclerView rows and offers database deletion and text sharing for
 * them. Each bind fills the title and date, picks the row background from the message status and
 * attaches new click and long-click listeners that hold this adapter, the message, the holder and,
 * for long clicks, the position. The deletion methods open their own AppDatabase and delete by
 * message id.
 */
package com.mivanix.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;
import app.database.AppDatabase;

import java.util.List;

public class MsgInboxAdapter extends RecyclerView.Adapter<MsgInboxAdapter.MsgViewHolder> implements View.OnLongClickListener {


     Context context;
     private Typeface iconTypeface;
     private Typeface textTypeface;
     List<InboxMessage> messages;


     /**
      * Takes a raw List whose items are read as InboxMessage; both fonts load once here and are
      * shared by every view holder.
      */
     public MsgInboxAdapter(List list,Context context){
        super();
        this.messages = list;
        this.context = context;
        this.textTypeface = PrefHelper.getSelectedTypeface(context);
        this.iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
    }

    @Override
    public void onBindViewHolder(final MsgViewHolder holder, final int pos){
        // The item is kept on the holder; the instanceof check skips any entry that is not an
        // InboxMessage, leaving that row's earlier content.
        holder.item= messages.get(pos);
        if(holder.item instanceof InboxMessage){
            InboxMessage in = (InboxMessage) holder.item;
            holder.titleView.setText(in.getTitle());

            holder.dateView.setText( String.format("%s", in.getDate()));
            // Only rows with status 1 get a white background. Other rows get the layout's own
            // background back.
            if(in.getStatus() == 1){
                holder.contentLayout.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            } else {
                holder.contentLayout.setBackgroundDrawable(holder.defaultBackground);
            }
            // Listeners are replaced on every bind, so a recycled row never acts on the message it
            // showed before.
            holder.itemView.setOnClickListener(new ItemClickListener(this,in,holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this,in,holder,pos));

        }

    }



    /**
     * Deletes only the database row of the message at position; the in-memory list and the
     * displayed rows stay as they are.
     */
    public void removeMessageAt(int position) {

        AppDatabase db = new AppDatabase(this.context);
        db.open();
        db.getPackageItemDao().deleteById(messages.get(position).getId());
        db.close();
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_inbox, viewGroup, false);
        return new MsgViewHolder(v);
    }

    @Override public int getItemCount(){
        return messages.size();
    }




    public class MsgViewHolder extends RecyclerView.ViewHolder {

        public final View rowView;
        public final TextView titleView;
        public final TextView dateView;
        public final LinearLayout contentLayout;
        public final LinearLayout menuLayout;
        public final Drawable defaultBackground;
        public final ImageView shareButton;
        public final ImageView deleteButton;
        public Object item;


        /**
         * The layout's own background is captured here, before any bind can change it; this is the
         * drawable onBindViewHolder puts back on rebound rows.
         */
        public MsgViewHolder(View rowView){
            super(rowView);
            this.rowView = rowView;
            titleView = (TextView) rowView.findViewById(R.id.title);
            titleView.setTypeface(textTypeface);
            dateView = (TextView)rowView.findViewById(R.id.date);
            dateView.setTypeface(textTypeface);
            contentLayout = (LinearLayout)rowView.findViewById(R.id.lin_raw);
            defaultBackground = contentLayout.getBackground();
            menuLayout = (LinearLayout)rowView.findViewById(R.id.show_menu);
            shareButton = (ImageView)rowView.findViewById(R.id.share);
            deleteButton = (ImageView)rowView.findViewById(R.id.delete);

        }
    }

    public boolean menuVisible = false;




    /**
     * Returning true consumes the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }




    public void removeMessage(InboxMessage in) {
        AppDatabase db = new AppDatabase(this.context);
        db.open();
        db.getPackageItemDao().deleteById(in.getId());
    }

    /**
     * Sends a plain-text ACTION_SEND with the title as subject and the content as body, through a
     * chooser titled with the share string; context must be able to start activities.
     */
    public void shareText(String title,String content){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT,title);
        intent.putExtra(Intent.EXTRA_TEXT,content);
        this.context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));

    }


}
