/*
 * Builds the category endpoint by appending "/valreria/?plugin_category" to the base URL resolved
 * from the context.
 */
package app.category.url;

import android.content.Context;

import com.valreria.setting.api.ApiUrls;

public class CategoryUrlBuilder {




	public static String  categoryUrl(Context c) {

		String catUrl = String.format("%s/valreria/?plugin_category"
				,  ApiUrls.resolveBaseUrl(c));

return catUrl;
	}

}
