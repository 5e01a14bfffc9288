/*
 * Keeps the menu button and one horizontal row per added button as children of a vertical
 * LinearLayout. The menu button sits last when the column opens upward (openDirection 0) and first
 * when it opens downward, and new rows are inserted right beside it. opened is the single state:
 * setOpened shows or hides every child except the menu button, and the menu button's click,
 * outside touches and hideMenuButton all end up there. Label side and button spacing affect only
 * rows added after they are set.
 */
package com.mivanix.fab_pro;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu button that opens a column of FloatingActionButtons, each with its label beside it.
 * Tapping the menu button toggles the column; the icon toggle animation, when set, plays on each
 * toggle.
 */
public class FloatingActionMenu extends LinearLayout {
    /**
     * Created here rather than taken from XML; its 56 dp size comes from the LayoutParams given in
     * the constructor.
     */
    private final FloatingActionButton menuButton;
    /**
     * Optional; started on every animated open or close and never reversed here.
     */
    private AnimatorSet iconToggleSet;
    private boolean opened;
    private boolean closedOnTouchOutside;
    private int labelPosition;
    private int openDirection;
    private int buttonSpacing;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menuButton = new FloatingActionButton(context);
        menuButton.setOnClickListener(new MenuToggleListener(this));
        // openDirection starts at 0, and the menu button, as the only child, is already in the
        // last slot that the upward direction needs.
        addView(menuButton, new LayoutParams(menuButton.dp(56), menuButton.dp(56)));
        applyGravity();
    }

    public ImageView getMenuIconView() {
        return menuButton;
    }

    public void setMenuButtonColorNormal(int color) {
        menuButton.setColorNormal(color);
    }

    public void setMenuButtonColorPressed(int color) {
        menuButton.setColorPressed(color);
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    public void setIconToggleAnimatorSet(AnimatorSet set) {
        iconToggleSet = set;
    }

    /**
     * 0 puts labels left of the buttons, 1 right of them.
     */
    public void setLabelPosition(int position) {
        labelPosition = position;
        applyGravity();
    }

    /**
     * 0 opens the buttons above the menu button, 1 below it.
     */
    public void setOpenDirection(int direction) {
        if (direction != openDirection) {
            openDirection = direction;
            removeView(menuButton);
            // After removeView, getChildCount counts only the rows, so that index appends the menu
            // button at the bottom; index 0 puts it on top.
            addView(menuButton, direction == 0 ? getChildCount() : 0);
        }
    }

    /**
     * Space between the buttons, in dp.
     */
    public void setButtonSpacing(int spacing) {
        buttonSpacing = spacing;
    }

    public void addMenuButton(FloatingActionButton button) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // New rows match the current state, so a button added while the menu is open shows at
        // once.
        row.setVisibility(opened ? VISIBLE : GONE);

        TextView label = new TextView(getContext());
        label.setText(button.getLabelText());
        label.setTextColor(Color.WHITE);
        int padding = menuButton.dp(6);
        label.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable labelBackground = new GradientDrawable();
        labelBackground.setColor(Color.parseColor("#99000000"));
        labelBackground.setCornerRadius(padding);
        label.setBackgroundDrawable(labelBackground);
        // An empty or missing label is still added but set GONE, so the row shows only the button.
        if (button.getLabelText() == null || button.getLabelText().length() == 0) {
            label.setVisibility(GONE);
        }

        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = padding;
        labelParams.rightMargin = padding;
        LayoutParams buttonParams = new LayoutParams(menuButton.dp(44), menuButton.dp(44));
        // Label position 0 puts the label first in the row, which matches applyGravity aligning
        // rows to the right.
        if (labelPosition == 0) {
            row.addView(label, labelParams);
            row.addView(button, buttonParams);
        } else {
            row.addView(button, buttonParams);
            row.addView(label, labelParams);
        }

        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Half the spacing above and below each row adds up to the full spacing between
        // neighbours: spacing 16 at density 2 gives 16 px + 16 px = 32 px.
        rowParams.topMargin = menuButton.dp(buttonSpacing) / 2;
        rowParams.bottomMargin = menuButton.dp(buttonSpacing) / 2;
        int menuIndex = indexOfChild(menuButton);
        // Inserting at the menu button's index pushes it down, so with direction 0 the newest row
        // sits just above it, and with direction 1 just below it. Either way the row added last is
        // nearest the menu button.
        addView(row, openDirection == 0 ? menuIndex : menuIndex + 1, rowParams);
    }

    public void removeAllMenuButtons() {
        // Every row goes, then only the menu button is added back; opened keeps its value.
        removeAllViews();
        addView(menuButton);
    }

    public boolean isOpened() {
        return opened;
    }

    void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    private void setOpened(boolean open, boolean animate) {
        // A call with the current state does nothing, so the icon animation never plays twice in a
        // row for the same state.
        if (opened == open) {
            return;
        }
        opened = open;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(open ? VISIBLE : GONE);
            }
        }
        // Without animate the rows still change, but the icon animation is skipped.
        if (animate && iconToggleSet != null) {
            iconToggleSet.start();
        }
    }

    public void hideMenuButton(boolean animate) {
        // Rows close at once, without the icon animation, before the button itself shrinks.
        close(false);
        if (animate) {
            menuButton.animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(new VisibilityRunnable(menuButton, INVISIBLE));
        } else {
            menuButton.setVisibility(INVISIBLE);
        }
    }

    public void showMenuButton(boolean animate) {
        // Unlike FloatingActionButton.show there is no early return: an animated call always
        // restarts growth from scale 0.
        menuButton.setVisibility(VISIBLE);
        if (animate) {
            menuButton.setScaleX(0f);
            menuButton.setScaleY(0f);
            menuButton.animate().scaleX(1f).scaleY(1f).setDuration(200);
        } else {
            menuButton.setScaleX(1f);
            menuButton.setScaleY(1f);
        }
    }

    /**
     * A touch that no button takes closes the open menu when setClosedOnTouchOutside is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While open, every touch reaching the layout is consumed, ACTION_DOWN included, which is
        // needed to receive the later ACTION_UP that closes it.
        if (opened && closedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void applyGravity() {
        // Labels on the left mean buttons align right, and the reverse; BOTTOM keeps the column
        // against the bottom edge.
        setGravity(Gravity.BOTTOM | (labelPosition == 0 ? Gravity.RIGHT : Gravity.LEFT));
    }

    static class MenuToggleListener implements OnClickListener {
        final FloatingActionMenu menu;

        MenuToggleListener(FloatingActionMenu menu) {
            this.menu = menu;
        }

        @Override
        public void onClick(View v) {
            // Always animated, so a set icon toggle animation plays on every tap.
            menu.toggle(true);
        }
    }

    /**
     * Ends a shrink animation by hiding the view, unless a newer animation has grown it again.
     */
    static class VisibilityRunnable implements Runnable {
        final View view;
        final int visibility;

        VisibilityRunnable(View view, int visibility) {
            this.view = view;
            this.visibility = visibility;
        }

        @Override
        public void run() {
            if (view.getScaleX() == 0f) {
                view.setVisibility(visibility);
            }
        }
    }
}
