/*
 * Supplies an empty ListResourceBundle for the ru locale, so every key lookup goes to its parent
 * bundles.
 */
package com.valreria.setting.prettytime.i18n;

import com.valreria.setting.i18n.LocaleBundleMarker;

import java.util.ListResourceBundle;

/**
 * <p>
 * ListResourceBundle for the ru locale.
 * </p>
 *
 */
public class Resources_ru extends ListResourceBundle implements LocaleBundleMarker
{
   private static final Object[][] contents = new Object[][]{};

   @Override
   public Object[][] getContents()
   {
      return contents;
   }
}
