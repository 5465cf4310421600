// Stands in for the host: told when the password of a lock changes.
package com.ur.polyscope.security;

public interface PasswordUpdateListener {

    void onPasswordUpdate(PasswordManager.Lock lock);
}
