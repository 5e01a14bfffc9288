/*
 * Binds a list of Comment objects into RecyclerView rows and runs the reply flow around them. Each
 * row shows an avatar (a Gravatar image when the comment's title is set, otherwise a round letter
 * tile), text, date, rating and, for comments whose getStars() is nonzero, a preview of the
 * comment they answer. The row's reply button uses ReplyClickListener, which calls back into
 * showReplyDialog, showLoginDialog or showOfflineSnackbar. The dialog's send button hands off to
 * CommentSendClickListener. Context, typeface and locale helper are static fields set by the
 * constructor and read by the view holder and the listeners, so an adapter must exist before any
 * row is created.
 */
package app.basket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.mivanix.fab_pro.FloatingActionButton;
import com.valreria.setting.api.NetworkUtils;
import com.valreria.setting.api.textdrawable.TextDrawable;
import com.valreria.setting.model2.Comment;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.prefs.PrefHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Static, so the newest adapter's constructor replaces it for every instance; the listener
     * classes read it directly as CommentAdapter.context.
     */
    static Context context;
    private static com.valreria.setting.coustom.LocaleHelper rtlHelper;
    private static Typeface fontFace;
    /**
     * One shared palette object; each bind asks it for the colour of the letter tile.
     */
    private com.valreria.setting.api.textdrawable.color.ColorGenerator colorGen = com.valreria.setting.api.textdrawable.color.ColorGenerator.MATERIAL;
    List<Comment> comments;
    private View rootView;
    PrefHelper preferences;
    /**
     * Scratch state for onBindViewHolder: it is rewritten on every bind of an answering comment
     * and only means something while that bind runs.
     */
    private List<Comment> replies;
    /**
     * Holds the getStars() value of the last bound row, which is used as the id of the comment
     * being answered, or 0 when that row answers nothing.
     */
    private int replyLevel;
    private String answerPreview;
    private boolean loggedIn;

    /**
     * Long snackbar anchored on the view passed to the constructor; its text view is given the
     * selected typeface so the message matches the rest of the list.
     */
    final void showOfflineSnackbar() {
        Snackbar snackbar = Snackbar.make(rootView, context.getResources().getString(R.string.offline_mode), Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(fontFace);
        snackbar.show();
    }

    /**
     * Prompt shown to logged-out users who tap reply: the positive button opens the login screen
     * through LoginClickListener, and the negative button only closes the prompt.
     */
    void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int alertTextId = R.string.alert_login;
        builder.setMessage(context.getResources().getString(alertTextId));
        builder.setPositiveButton(context.getResources().getString(R.string.login_user), new LoginClickListener(this));
        builder.setNegativeButton(context.getResources().getString(R.string.laghv), new CancelDialogListener(this));
        builder.create().show();
    }

    /**
     * Static nested holder, so it can only see the static context, rtlHelper and fontFace; those
     * must already be set by an adapter constructor when rows are inflated.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView authorView;
        TextView dateView;
        TextView contentView;
        TextView replyContentView;
        FloatingActionButton replyButton;
        CircleImageView avatarView;
        RelativeLayout replyLayout;
        RelativeLayout bodyLayout;
        RelativeLayout headerLayout;
        RatingBar ratingBar;

        CommentViewHolder(View view) {
            super(view);
            authorView = view.findViewById(R.id.textView_comment_author);
            dateView = view.findViewById(R.id.textView_comment_date);
            contentView = view.findViewById(R.id.textView_CommentContent);
            replyContentView = view.findViewById(R.id.textView_ReplayCommentContent);

            replyButton = view.findViewById(R.id.fab_replayIcon);
            avatarView = view.findViewById(R.id.show_letter_author);
            replyLayout = view.findViewById(R.id.replay_layout_comment);
            bodyLayout = view.findViewById(R.id.rl_body);
            headerLayout = view.findViewById(R.id.rl_header);
            ratingBar = view.findViewById(R.id.ratingBar);
            // Header and body take their layout direction from a fresh LocaleHelper; the text
            // views below use the shared rtlHelper for both text and layout direction.
            headerLayout.setLayoutDirection(new com.valreria.setting.coustom.LocaleHelper(context).getLayoutDirection());
            bodyLayout.setLayoutDirection(new com.valreria.setting.coustom.LocaleHelper(context).getLayoutDirection());
            replyContentView.setTextDirection(rtlHelper.getTextDirection());
            replyContentView.setLayoutDirection(rtlHelper.getLayoutDirection());
            contentView.setTextDirection(rtlHelper.getTextDirection());
            contentView.setLayoutDirection(rtlHelper.getLayoutDirection());
            dateView.setTextDirection(rtlHelper.getTextDirection());
            dateView.setLayoutDirection(rtlHelper.getLayoutDirection());
            authorView.setTextDirection(rtlHelper.getTextDirection());
            authorView.setLayoutDirection(rtlHelper.getLayoutDirection());
            authorView.setTypeface(fontFace);
            dateView.setTypeface(fontFace);
            contentView.setTypeface(fontFace);
            replyContentView.setTypeface(fontFace);
            replyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the list by reference, so callers changing it must notify the adapter; it also
     * overwrites the static context, font and locale helper shared by all instances.
     */
    public CommentAdapter(Context context, List<Comment> list, View view) {
        this.rootView = view;
        comments = list;
        CommentAdapter.context = context;
        preferences = new PrefHelper(context);
        fontFace = PrefHelper.getSelectedTypeface(context);
        // Records network availability once, at construction; it is not re-checked later.
        loggedIn = NetworkUtils.isNetworkAvailable(context);
        rtlHelper = new com.valreria.setting.coustom.LocaleHelper(context);
    }

    /**
     * @param email for which a gravatar url is generated
     * @return a string containing the gravatar url
     */
    public static String gravatarUrl(String email) {
        // Appends the 32-character lowercase hex MD5 of the argument to the avatar base URL; if
        // MD5 is missing, md5Hex returns an empty string and only the base URL remains.
        return "http://www.gravatar.com/avatar/" + md5Hex(email);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int position) {
        // The tile letter is the first character of getContent(); when that is empty the tile gets
        // an empty string instead of throwing on charAt(0).
        String letter = "";
        if (comments.get(position).getContent().length() > 0) {
            letter = String.valueOf(comments.get(position).getContent().charAt(0));
        }
        // A 100 by 100 rounded tile drawn in the selected font; it is built on every bind even
        // when the Gravatar branch is taken.
        TextDrawable.Builder config = TextDrawable.newBuilder().rect();
        config.font(fontFace);
        config.width(100);
        config.height(100);
        TextDrawable letterDrawable = config.endConfig().buildRound(letter, colorGen.getColor());
        // A non-empty title is treated as an email address and hashed into a Gravatar URL that
        // Glide loads; any exception during that is printed and the avatar is left as is.
        if (!comments.get(position).title.equals("")) {
            try {
                String gravatarUrl = gravatarUrl(comments.get(position).title);

                Glide.with(context).load(gravatarUrl).into(commentViewHolder.avatarView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            commentViewHolder.avatarView.setImageDrawable(letterDrawable);
        }
        // The author line shows getContent(), the same value the letter tile comes from, and the
        // content line shows getAuthor().
        commentViewHolder.authorView.setText(comments.get(position).getContent());

        commentViewHolder.dateView.setText(comments.get(position).getFormattedDate());
        commentViewHolder.contentView.setText(comments.get(position).getAuthor());

        commentViewHolder.ratingBar.setRating(comments.get(position).getRating());

        // getStars() of 0 marks a comment that answers nothing, so the reply preview block is
        // hidden.
        if (comments.get(position).getStars() == 0) {
            commentViewHolder.replyLayout.setVisibility(View.GONE);
            commentViewHolder.contentView.setText(comments.get(position).getAuthor());
            replyLevel = 0;
        } else {
            commentViewHolder.replyLayout.setVisibility(View.VISIBLE);
            // Any other value is taken as the id of the answered comment; for example getStars()
            // of 42 collects every comment in the list whose getId() is 42.
            replyLevel = comments.get(position).getStars();
            replies = new ArrayList<>();
            for (Comment reply : comments) {
                if (reply.getId() == replyLevel) {
                    replies.add(reply);
                }
            }
            // Only the first match is used: the preview reads the answer label, that comment's
            // getContent(), a newline, then its getAuthor() cut to six words.
            if (replies.size() > 0) {
                answerPreview = truncateText((replies.get(0)).getAuthor());
                Comment comment = comments.get(position);
                StringBuilder stringBuilder = new StringBuilder();
                int answerLabelId = R.string.ansTo;
                stringBuilder.append(context.getResources().getString(answerLabelId));
                stringBuilder.append(" : ");
                stringBuilder.append((replies.get(0)).getContent());
                stringBuilder.append("\n");
                stringBuilder.append(answerPreview);
                // The built preview is stored in the comment's imageUrl field and then shown from
                // there, so the row model keeps the text it displays.
                comment.imageUrl = stringBuilder.toString();
                commentViewHolder.replyContentView.setText(comments.get(position).imageUrl);
            } else {
                // When no comment in the list has the answered id, the preview shows the
                // removed-text message followed by a newline.
                comments.get(position).imageUrl = context.getResources().getString(R.string.textRemoved) + "\n";
                commentViewHolder.replyContentView.setText(comments.get(position).imageUrl);
            }
        }
        // The listener captures this row's position at bind time, so a later change to the list
        // must rebind rows for the position to stay right.
        commentViewHolder.replyButton.setOnClickListener(new ReplyClickListener(this, position));
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.list_comment, viewGroup, false));
    }

    /**
     * Return the Md5 hex digest of a string.
     *
     * @param s string to digest
     * @return a string containing the digest in hex.
     */
    public static String md5Hex(String s) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes to whatever
            // bytes that charset gives.
            messageDigest.update(s.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0 to 255; the loop below pads to two
                // digits, so byte 10 gives "a" then "0a", and byte -1 gives "ff".
                String toHexString = Integer.toHexString(b & 255);
                while (toHexString.length() < 2) {
                    toHexString = '0' + toHexString;
                }
                stringBuilder.append(toHexString);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A missing MD5 algorithm is printed and yields an empty string rather than an
            // exception.
            return "";
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Keeps at most the first six space-separated words, each followed by a space, and appends
     * "..." once a sixth word is reached.
     */
    public String truncateText(String text) {
        String[] words = text.split(" ");
        String result = "";
        for (int i = 0; i < words.length; i++) {
            result = result + words[i] + " ";
            // At index 5 the sixth word has just been added, so "a b c d e f g" returns "a b c d e
            // f ..."; exactly six words also get the dots.
            if (i == 5) {
                return result + "...";
            }
        }
        // Fewer than six words come back whole with a trailing space, so "hi there" becomes "hi
        // there ".
        return result;
    }

    public void showReplyDialog(int productId, int position) {
        // The logged-in customer is rebuilt from the JSON stored under pref_infologin2; its last
        // name and email are sent with the reply, which is why the name and email fields are
        // hidden below.
        Customer customer = Customer.parseCustomer(preferences.getString3("pref_infologin2", ""));
        // The tapped comment's id becomes the reply target passed to CommentSendClickListener,
        // while productId comes from ReplyClickListener.
        int id = (comments.get(position)).getId();
        Dialog dialog = new Dialog(context);
        // The custom title TextView is used instead of a window title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_comment);
        // Not cancelable, so back or an outside tap does not close it; only the cancel listener or
        // a successful send dismisses it.
        dialog.setCancelable(false);
        Button sendButton = dialog.findViewById(R.id.button_comment_send);
        Button cancelButton = dialog.findViewById(R.id.button_comment_cancel);
        EditText nameEdit = dialog.findViewById(R.id.editText_comment_dialog_name);
        nameEdit.setVisibility(View.GONE);
        TextInputLayout nameLayout = dialog.findViewById(R.id.input_layout_name);
        nameLayout.setVisibility(View.GONE);

        EditText emailEdit = dialog.findViewById(R.id.editText_comment_dialog_email);
        emailEdit.setVisibility(View.GONE);
        TextInputLayout emailLayout = dialog.findViewById(R.id.input_layout_email);
        emailLayout.setVisibility(View.GONE);

        EditText contentEdit = dialog.findViewById(R.id.editText_comment_dialog_commentContent);

        TextInputLayout contentLayout = dialog.findViewById(R.id.input_layout_textLongMessage);

        TextView titleText = dialog.findViewById(R.id.textView_dlg_title);
        titleText.setText(context.getResources().getString(R.string.ansTo) + " : " + (comments.get(position)).getContent());
        titleText.setTypeface(fontFace);
        dialog.setTitle(": " + titleText);
        nameLayout.setTypeface(fontFace);
        emailLayout.setTypeface(fontFace);
        contentLayout.setTypeface(fontFace);
        sendButton.setTypeface(fontFace);
        cancelButton.setTypeface(fontFace);
        nameEdit.setTypeface(fontFace);
        emailEdit.setTypeface(fontFace);
        contentEdit.setTypeface(fontFace);
        cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
        // The listener reads the content field only when tapped, so whatever the user typed at
        // that moment is what gets sent.
        sendButton.setOnClickListener(new CommentSendClickListener(this, customer, contentEdit, productId, id, dialog));
        dialog.show();
    }
}
