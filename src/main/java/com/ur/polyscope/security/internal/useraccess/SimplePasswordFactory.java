/*
 * Both general locks share one SimplePassword, so a value set under either is seen by the other.
 * Every other lock gets a new, empty SimplePassword on each call, so nothing set on it is kept for
 * the next lookup.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.security.PasswordManager;
import com.ur.util.persist.Password;

public class SimplePasswordFactory implements PasswordObjectFactory {

    private final Password generalPassword = new SimplePassword();

    @Override
    public Password getPassword(PasswordManager.Lock lock) {
        if (EqualsUtil.equalsOneOf(lock, PasswordManager.Lock.GENERAL, PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL)) {
            return generalPassword;
        } else {
            return new SimplePassword();
        }
    }

}
