// Stands in for the host: what a bundle may bind into the host's injector.
package com.ur.injection;

import com.google.inject.TypeLiteral;

import javax.inject.Provider;

public interface Binder {

    <T> void bindClass(Class<T> type, Class<? extends T> implementation);

    <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> implementation);

    <T> void bindToExtensionPoint(Class<T> type, T instance);

    <T> void bindProvider(TypeLiteral<T> type, Class<? extends Provider<? extends T>> provider);
}
