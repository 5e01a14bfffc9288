package com.valreria.setting.i18n;

/**
 * <p>
 * Marker interface to identify a locale resource bundle.
 * </p>
 *
 */
public interface LocaleBundleMarker
{
   // marker interface
}
