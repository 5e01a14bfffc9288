/*
 * Routes push-message actions to Navigator. It handles only codes 1, 2, 3, 8 and 9, with the same
 * meanings ActionRouter gives them, and ignores every other code.
 */
package app.navigation;

import android.content.Context;

import app.network.IdListRequest;

public class PushRouter {

    Context context;

    public PushRouter(Context c) {
        this.context = c;
    }

    /**
     * Code 1 parses value with Integer.parseInt, which throws NumberFormatException on non-numeric
     * text. extra is accepted but never read here.
     */
    public void route(int action, String value, String extra) {
        Navigator nav = new Navigator(context);
        switch (action) {
            case 1:
                //value=pid
                nav.openProductView(Integer.parseInt(value));
                break;
            case 2:
                //value=data list
                IdListRequest idsClass = new IdListRequest();
                idsClass.categoryIds = value;
                nav.openProductData(idsClass);
                break;

            case 3:
                //value=url
                nav.openUrl(value);
                break;

            case 8:
                IdListRequest idClass = new IdListRequest();
                idClass.ids = value;
                nav.openProductData(idClass);

                break;

            case 9:

                IdListRequest idClass_ = new IdListRequest();
                idClass_.setIds(value);
                nav.openProductData(idClass_);
                break;
        }
    }
}
