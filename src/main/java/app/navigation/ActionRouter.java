/*
 * Turns an integer action code and a string value into one Navigator call that opens a screen;
 * code 5 also uses extra as a title. A new Navigator is built from the stored context on each
 * route call, so the router keeps no state beyond that context.
 */
package app.navigation;

import android.content.Context;

import app.network.IdListRequest;

public class ActionRouter {

    Context context;

    public ActionRouter(Context c) {
        this.context = c;
    }

    /**
     * Codes with no case, such as 6 or 11, fall through the switch and open nothing. Numeric cases
     * use Integer.parseInt, which throws NumberFormatException on null or non-digit text such as
     * "12a".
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

                IdListRequest listRequest = new IdListRequest();
                listRequest.categoryIds = value;
                nav.openProductData(listRequest);

                break;

            case 3:
                //value=url
                nav.openUrl(value);
                break;
            case 4:
                //value=postId
                nav.openPost(Integer.parseInt(value));

                break;

            case 5:
                nav.openFilter(Integer.parseInt(value), extra);
                break;

            case 7:
                nav.openCategoryById(Integer.parseInt(value));
                break;

            // Codes 8 and 9 both fill the request's id list, 8 by writing the field directly and 9
            // through setIds. Both then open the same product-data list as code 2.
            case 8:
                IdListRequest idClass = new IdListRequest();
                idClass.ids = (value);
                nav.openProductData(idClass);

                break;

            case 9:

                IdListRequest idClass_ = new IdListRequest();
                idClass_.setIds(value);
                nav.openProductData(idClass_);
                break;
            case 10:

                IdListRequest idsClass = new IdListRequest();
                idsClass.categoryIds = value;
                nav.openCategory(idsClass);
                break;
        }
    }
}
