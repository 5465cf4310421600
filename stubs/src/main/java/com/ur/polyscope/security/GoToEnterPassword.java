// Stands in for the host: shows the enter-password screen of a lock.
package com.ur.polyscope.security;

public interface GoToEnterPassword {

    boolean requestPassword(PasswordManager.Lock forLock, PasswordLoginListener listener);
}
