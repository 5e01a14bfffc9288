package tmporders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.WCommerce.Act_Orders;
import com.mivanix.WCommerce.Act_Orderdetail;
import com.mivanix.module_wallet.Act_Charg;
import com.valreria.setting.prefs.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ScratchOrdersTest {
    @Test
    public void inflate() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefHelper prefs = new PrefHelper(ctx);
        prefs.putString2("base_url", "http://127.0.0.1:1");
        Act_Orders o = Robolectric.buildActivity(Act_Orders.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ((android.widget.TextView) o.findViewById(com.mivanix.aftab8.R.id.history_order_txt)).getVisibility());
        Act_Orderdetail d = Robolectric.buildActivity(Act_Orderdetail.class, new Intent(ctx, Act_Orderdetail.class).putExtra(Act_Orderdetail.EXTRA_ORDER_ID, "abc")).setup().get();
        prefs.putBoolean2("pref_islogin2", true);
        prefs.putString2("pref_infologin2", "{\"customer\":{\"id\":7},\"meta\":{}}");
        Act_Charg c = Robolectric.buildActivity(Act_Charg.class, new Intent(ctx, Act_Charg.class).putExtra("ext_chargprice", "5000")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        c.findViewById(com.mivanix.aftab8.R.id.ln_tab_transaction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
