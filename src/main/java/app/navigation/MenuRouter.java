/*
 * Maps the type number of a menu or floating-button item to one Navigator call, passing the item's
 * value or extra as that screen's argument. These type numbers follow their own scheme, separate
 * from the action codes of ActionRouter and PushRouter. For example, type 10 here opens the
 * category screen, while action 10 there opens one category's product list.
 */
package app.navigation;

import android.content.Context;

import app.network.IdListRequest;

import com.valreria.setting.model2.FabItem;

public class MenuRouter {

    Context context;

    public MenuRouter(Context context) {
        this.context = context;
    }


    /**
     * getType is read again for each branch until one matches. Types with no branch, such as 0 or
     * 17, open nothing. Each call builds a fresh Navigator from the stored context.
     */
    public void dispatch(FabItem f) {

        Navigator nav = new Navigator(context);
        if (f.getType() == 10) {
            nav.openCategories();
        } else if (f.getType() == 3) {
            nav.openUrl(f.getValue());
        } else if (f.getType() == 5) {
            IdListRequest idClass = new IdListRequest();
            // Type 5 fills ids, whereas type 2 fills categoryIds. Both open the same product-data
            // list.
            idClass.ids = f.getValue();
            nav.openProductData(idClass);
        } else if (f.getType() == 1) {
            // Integer.parseInt throws NumberFormatException when the value is not a plain integer,
            // so a type 1 item must carry a numeric product id.
            nav.openProductView(Integer.parseInt(f.getValue()));
        } else if (f.getType() == 4) {
            nav.openOrders();
        } else if (f.getType() == 6) {
            nav.openBasket();
        } else if (f.getType() == 7) {
            nav.openSearch();
        } else if (f.getType() == 8) {
            // Type 8 passes the extra, not the value, and it becomes the chooser title for sharing
            // the installed app.
            nav.shareApp(f.getExtra());
        }else if (f.getType() == 9) {
            nav.openFavorites();
        }else if (f.getType() == 2) {
            IdListRequest idsClass = new IdListRequest();
            idsClass.categoryIds = f.getValue();
            nav.openProductData(idsClass);
        }else if (f.getType() == 11) {
            nav.openBlog(f.getValue());
        }
        else if (f.getType() == 12) {
            nav.openLogin();
        }
        else if (f.getType() == 13) {
            nav.openRegister();
        }
        else if (f.getType() == 14) {
            nav.openEditAccount();
        }
        else if (f.getType() == 15) {
            nav.showInfoDialog();
        }
        else if (f.getType() == 16) {
            nav.dial(f.getValue());
        }
        else if (f.getType() == 19) {
            nav.shareInvite(f.getValue());
        }
        else if (f.getType() == 18) {
           nav.openWallet();
        }
        else if (f.getType() == 23) {
            nav.openScanner();
        }
        else if (f.getType() == 20) {
            nav.openInbox();
        }
        else if (f.getType() == 21) {
            nav.openVendors();
        }
        else if (f.getType() == 22) {
            nav.openAbout( f.getValue());
        }

    }

}
