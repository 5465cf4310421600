// Stands in for the host: undoes a binding made on a component.
package com.ur.swing;

public interface BindingRegistration {

    void removeRegistration();
}
