/*
 * Applies the password-prompting lock to actions; each call installs a new LockIconAction on the
 * given action and returns that same action.
 */
package com.ur.polyscope.security.internal.privilege;

import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.internal.useraccess.EnterGeneralPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterGeneralWhenEnteringPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterHardcodedPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterSafetyPasswordPanel;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

/**
 * Locks actions with a {@link LockIconAction} interceptor
 */
public class LockIconActionCreator implements LockActionCreator {
    
    @Override
    public <TAction extends InterceptableAction> TAction lockWithPrivilege(
            TAction baseAction,
            Privilege<LockablePrivilegeLevel> privileges) {
        // Argument order matters: the four panel classes fill the safety, general,
        // general-when-entering and hardcoded slots in that order, so swapping two would open the
        // wrong password panel for a lock kind.
        baseAction.setInterceptor(
                new LockIconAction(baseAction, privileges, EnterSafetyPasswordPanel.class, EnterGeneralPasswordPanel.class, EnterGeneralWhenEnteringPasswordPanel.class, EnterHardcodedPasswordPanel.class));
        return baseAction;
    }
}
