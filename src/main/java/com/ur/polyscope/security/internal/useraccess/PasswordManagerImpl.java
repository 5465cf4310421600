/*
 * Handles the lock passwords by passing each call to the Password object that the factory returns
 * for that lock. Every set or clear is then announced through the EventManager. Locked state is
 * not stored separately; it is read from whether a password is defined.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the passwords of the locks. Every change is told to the PasswordUpdateListeners.
 */
@Singleton
public class PasswordManagerImpl implements PasswordManager {

    private final PasswordObjectFactory passwordObjectFactory;
    private final EventManager eventManager;

    @Inject
    public PasswordManagerImpl(PasswordObjectFactory passwordObjectFactory, EventManager eventManager) {
        this.passwordObjectFactory = passwordObjectFactory;
        this.eventManager = eventManager;
    }

    @Override
    public boolean isPasswordDefined(Lock lock) {
        return passwordObjectFactory.getPassword(lock).isPasswordDefined();
    }

    @Override
    public boolean verifyPassword(Lock lock, String password) {
        return passwordObjectFactory.getPassword(lock).verifyPassword(password);
    }

    /**
     * An empty password clears the lock's password.
     */
    @Override
    public void setNewPassword(final Lock lock, String password) {
        // An empty string is never stored as a password. Clearing makes isPasswordDefined false,
        // so isLocked also turns false for that lock.
        if (password.isEmpty()) {
            passwordObjectFactory.getPassword(lock).clearPassword();
        } else {
            passwordObjectFactory.getPassword(lock).setPassword(password);
        }
        // Listeners are notified after both the set branch and the clear branch, and they receive
        // the lock exactly as the caller passed it.
        eventManager.fireEvent(PasswordUpdateListener.class, new NotificationStrategy<PasswordUpdateListener>() {
            @Override
            public void notify(PasswordUpdateListener listener) {
                listener.onPasswordUpdate(lock);
            }
        });
    }

    /**
     * A lock is locked while its password is defined.
     */
    @Override
    public boolean isLocked(Lock lock) {
        return isPasswordDefined(lock);
    }
}
