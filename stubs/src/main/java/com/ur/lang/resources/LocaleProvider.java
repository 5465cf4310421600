// Stands in for the host: the locale of the GUI.
package com.ur.lang.resources;

import java.util.Locale;

public interface LocaleProvider {

    Locale getLocale();
}
