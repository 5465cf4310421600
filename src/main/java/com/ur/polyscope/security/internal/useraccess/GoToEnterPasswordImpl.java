/*
 * Routes a password request for a Lock to one of three injected panels. The lock is mapped to a
 * panel class, the listener is handed to that panel, and the panel's flip manager stacks the
 * current card and switches to the card keyed by that class. It returns false when the lock has no
 * panel or the panel has no flip manager, and in those cases the listener is not stored.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.swing.FlipManager;
import com.ur.util.logging.Log;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GoToEnterPasswordImpl implements GoToEnterPassword {

    /**
     * Keyed by panel class, which is also the card key passed to stackCurrentCardAndSwitchTo.
     */
    private Map<Class<?>, EnterPasswordPanel> panels = new HashMap<Class<?>, EnterPasswordPanel>();

    @Inject
    public GoToEnterPasswordImpl(EnterGeneralPasswordPanel generalPasswordPanel, EnterHardcodedPasswordPanel hardcodedPasswordPanel, EnterSafetyPasswordPanel safetyPasswordPanel) {
        panels.put(EnterGeneralPasswordPanel.class, generalPasswordPanel);
        panels.put(EnterHardcodedPasswordPanel.class, hardcodedPasswordPanel);
        panels.put(EnterSafetyPasswordPanel.class, safetyPasswordPanel);
    }

    @Override
    public boolean requestPassword(PasswordManager.Lock forLock, PasswordLoginListener listener) {
        Class<? extends EnterPasswordPanel> classType = getClassFromLock(forLock);
        if (classType == null) {
            return false;
        }
        EnterPasswordPanel panel = panels.get(classType);
        FlipManager flipManager = panel.getFlipManager();
        if (flipManager == null) {
            Log.warning("Not able to show lock screen for: " + forLock);
            return false;
        }
        // Set only after a flip manager was found, so a failed request leaves the panel's previous
        // listener in place.
        panel.setPasswordHandlerListener(listener);
        return flipManager.stackCurrentCardAndSwitchTo(classType);
    }

    private Class<? extends EnterPasswordPanel> getClassFromLock(PasswordManager.Lock forLock) {
        // Locks other than these three, such as GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, return
        // null; a null lock makes the switch throw NullPointerException.
        switch (forLock) {
            case GENERAL:
                return EnterGeneralPasswordPanel.class;
            case HARDCODED:
                return EnterHardcodedPasswordPanel.class;
            case SAFETY:
                return EnterSafetyPasswordPanel.class;
            default:
                return null;
        }
    }
}
