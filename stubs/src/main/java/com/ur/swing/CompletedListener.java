// Stands in for the host: told when an on-screen keyboard is applied or cancelled.
package com.ur.swing;

public interface CompletedListener {

    void requestApply();

    void requestCancel();
}
