package com.valreria.setting.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valreria.setting.prefs.PrefHelper;

/**
 * Contains static utility methods for Fonts and typefaces
 */
public class FontUtils {

	/**
	 * Loads the icon font from the app assets on every call; each call creates a new Typeface
	 * object.
	 */
	public static Typeface getFontAwesome(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
	}

	/**
	 * Recursively apply the typeface from {@link PrefHelper} to all possible
	 * {@link View} objects in the given {@link ViewGroup}
	 * 
	 * @param v
	 *            {@link View} to apply the typeface to
	 */
	public static void applyFontAwesome(Context context, View v) {
		try {

			// if view is a ViewGroup, apply recursively to each child
			if (v instanceof ViewGroup) {

				ViewGroup vg = (ViewGroup) v;

				// Child count is re-read on each pass, so nested groups are walked depth first.
				for (int i = 0; i < vg.getChildCount(); i++) {
					applyFontAwesome(context, vg.getChildAt(i));
				}

			} else if (v instanceof TextView) {

				((TextView) v).setTypeface(PrefHelper.getSelectedTypeface(context));

			} else if (v instanceof EditText) {

				((EditText) v).setTypeface(PrefHelper.getSelectedTypeface(context));
			}

		} catch (Exception e) {
			// ignore issues, just leave the typeface unchanged
		}
	}

	/**
	 * The font name is a path relative to the assets "font/" folder, e.g. "a.ttf" loads
	 * "font/a.ttf".
	 */
	public static Typeface loadTypeface(Context c, String font) {

		return Typeface.createFromAsset(c.getAssets(), "font/" + font);
	}

}
