/*
 * Keeps the UI operational-mode source of the user access control active exactly while a GENERAL
 * password is defined. It re-checks this at construction and on every password update event. After
 * the first check, the constructor sets the UI source's mode to AUTOMATIC.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

public class AccessControlPasswordUpdateListener implements PasswordUpdateListener {

    private final PasswordManager passwordManager;
    private final UserAccessControl userAccessControl;

    @Inject
    public AccessControlPasswordUpdateListener(EventManager eventManager, PasswordManager passwordManager, UserAccessControl userAccessControl) {
        this.passwordManager = passwordManager;
        this.userAccessControl = userAccessControl;

        // Registering before the initial check means a password change that arrives after
        // registration still triggers a re-check.
        eventManager.addStrongListener(PasswordUpdateListener.class, this);
        updateAccessControl();

        // The UI source's mode is set only after its active state has been decided from the
        // password.
        userAccessControl.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
    }

    @Override
    public void onPasswordUpdate(PasswordManager.Lock lock) {
        updateAccessControl();
    }
    
    /**
     * Access control from the UI is active while a GENERAL password is defined.
     */
    private void updateAccessControl() {
        if (passwordManager.isPasswordDefined(PasswordManager.Lock.GENERAL)) {
            userAccessControl.setActive(OperationalModeSource.UI);
        } else {
            userAccessControl.setInactive(OperationalModeSource.UI);
        }
    }
}
