// Stands in for the host: what a view is given from the GUI, here its text resources.
package com.ur.swing;

import com.google.inject.Injector;

import javax.inject.Inject;

public class ViewContext {

    private final Injector injector;

    @Inject
    public ViewContext(Injector injector) {
        this.injector = injector;
    }

    public Object getTextResource(Class<?> type) {
        return injector.getInstance(type);
    }
}
