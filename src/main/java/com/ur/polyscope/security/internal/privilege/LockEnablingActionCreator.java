/*
 * Applies the enable-gating lock to actions; the same action object is returned after its
 * interceptor is set, so callers can keep using their own reference.
 */
package com.ur.polyscope.security.internal.privilege;

import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

import javax.inject.Inject;

public class LockEnablingActionCreator implements LockActionCreator {
    private final KickToScreen locker;

    @Inject
    public LockEnablingActionCreator(KickToScreen locker) {
        this.locker = locker;
    }

    @Override
    public <TAction extends InterceptableAction> TAction lockWithPrivilege(TAction baseAction, Privilege<LockablePrivilegeLevel> privileges) {
        // The interceptor gets the injected KickToScreen, which it calls when a denied action
        // requires immediate denial.
        baseAction.setInterceptor(new LockEnablingAction(baseAction, privileges, locker));
        return baseAction;
    }
}
