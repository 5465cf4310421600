// Stands in for the host: its Binder and Builder, recorded as Guice modules and built into one injector.
package com.ur.injection;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

public class GuiceBinder implements Binder, Builder {

    private final List<Module> modules = new ArrayList<Module>();
    private Injector injector;

    @Override
    public <T> void bindClass(final Class<T> type, final Class<? extends T> implementation) {
        modules.add(new Module() {
            @Override
            public void configure(com.google.inject.Binder binder) {
                binder.bind(type).to(implementation);
            }
        });
    }

    @Override
    public <T> void bindToExtensionPoint(final Class<T> type, final Class<? extends T> implementation) {
        modules.add(new Module() {
            @Override
            public void configure(com.google.inject.Binder binder) {
                Multibinder.newSetBinder(binder, type).addBinding().to(implementation);
            }
        });
    }

    @Override
    public <T> void bindToExtensionPoint(final Class<T> type, final T instance) {
        modules.add(new Module() {
            @Override
            public void configure(com.google.inject.Binder binder) {
                Multibinder.newSetBinder(binder, type).addBinding().toInstance(instance);
            }
        });
    }

    @Override
    public <T> void bindProvider(final TypeLiteral<T> type, final Class<? extends Provider<? extends T>> provider) {
        modules.add(new Module() {
            @Override
            public void configure(com.google.inject.Binder binder) {
                binder.bind(type).toProvider(provider);
            }
        });
    }

    /**
     * Builds the injector from the bundle's bindings and the host's own.
     */
    public Injector createInjector(Module... hostModules) {
        List<Module> all = new ArrayList<Module>(modules);
        all.addAll(Arrays.asList(hostModules));
        injector = Guice.createInjector(all);
        return injector;
    }

    @Override
    public <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }
}
