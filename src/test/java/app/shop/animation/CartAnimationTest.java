package app.shop.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

/**
 * The product page adds to the cart when the image has flown to the cart button, so the flight
 * must end, tell its listener, and leave no copy behind.
 */
@RunWith(com.mivanix.aftab8.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class CartAnimationTest {

    @Test
    public void flightEndsAtTheListenerAndRemovesTheCopy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        TextView cart = new TextView(activity);
        content.addView(image, 100, 100);
        content.addView(cart, 20, 20);
        activity.setContentView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int childrenBefore = decor.getChildCount();

        final int[] ended = new int[1];
        CartAnimation animation = new CartAnimation();
        animation.setActivity(activity);
        animation.setImageView(image);
        animation.setDuration(450);
        animation.setTargetView(cart);
        animation.setAnimationListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                ended[0]++;
            }
        });
        animation.start();
        assertEquals(childrenBefore + 1, decor.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, ended[0]);
        assertEquals(childrenBefore, decor.getChildCount());
    }
}
