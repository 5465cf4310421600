package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.util.persist.Password;

/**
 * Gives the password object that holds the password of a lock.
 */
public interface PasswordObjectFactory {

    Password getPassword(PasswordManager.Lock lock);
}
