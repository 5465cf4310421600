// Stands in for the host: the service a bundle registers to declare and load its bindings.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
