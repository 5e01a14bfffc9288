/*
 * Horizontal list of a section's buttons. The constructor fixes a linear layout that runs from the
 * start edge. Each bind call installs a new SlideAdapter over the given items and colours,
 * replacing the previous adapter.
 */
package app.home.slider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A horizontal row of buttons from a page section, one per ButtonItem; SlideAdapter binds them and
 * SlideClickListener opens each button's target.
 */
public class CarouselView extends RecyclerView {

    Context context;

    public CarouselView(Context context) {
        super(context);
        this.context = context;
        // With reverseLayout false, buttons appear in list order from the start edge.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Colours are full colour strings with their '#', as ButtonGroupSection builds them.
     */
    public void bind(List<ButtonItem> items, String btnColor, String textColor) {
        setAdapter(new SlideAdapter(items, context, btnColor, textColor));
    }
}
