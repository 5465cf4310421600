// Stands in for the host: the password service that this bundle implements.
package com.ur.polyscope.security;

public interface PasswordManager {

    enum Lock {
        GENERAL, GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, HARDCODED, SAFETY
    }

    boolean isPasswordDefined(Lock lock);

    boolean verifyPassword(Lock lock, String password);

    void setNewPassword(Lock lock, String password);

    boolean isLocked(Lock lock);
}
