// Stands in for the host: how an on-screen keyboard validates its text.
package com.ur.swing.validation;

public enum ValidationStrategy {
    ALWAYS_VALID
}
