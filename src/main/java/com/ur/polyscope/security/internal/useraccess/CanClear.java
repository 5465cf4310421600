package com.ur.polyscope.security.internal.useraccess;

/**
 * If the system should be able to clear the enteredPassword after the user has successfully entered this mode
 */
public enum CanClear {
    /**
     * YES allows the entered password to be cleared once the mode is entered; NO keeps it.
     */
    YES, NO;
}
