/*
 * Supplies the privilege strategy for LockablePrivilegeLevel privileges, deriving each privilege's
 * restrictions from password locks and the active user role. register builds an
 * UpdatePrivilegeLevel listener, applies the current state once, and subscribes the listener to
 * password and role-change events. update reapplies the state on demand and needs register to have
 * run first.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.security.Privilege;
import com.ur.util.event.EventManager;

import javax.inject.Inject;

public class LockablePrivilegeSupport implements PrivilegeStrategy<LockablePrivilegeLevel> {

    private final PasswordManager passwordManager;
    private final UserRoleManager roleManager;
    private final EventManager eventManager;

    /**
     * Holds only the listener from the most recent register call; update uses it, so it is null
     * until register has run.
     */
    private UpdatePrivilegeLevel listener;

    @Inject
    public LockablePrivilegeSupport(PasswordManager passwordManager, UserRoleManager roleManager, EventManager eventManager) {
        this.passwordManager = passwordManager;
        this.roleManager = roleManager;
        this.eventManager = eventManager;
    }

    @Override
    public Class<LockablePrivilegeLevel> getLevelType() {
        return LockablePrivilegeLevel.class;
    }

    @Override
    public void register(Privilege<LockablePrivilegeLevel> privilege) {
        listener = new UpdatePrivilegeLevel(privilege, passwordManager, roleManager);
        // Applies the current lock and role state before any event arrives.
        listener.updateLevel(privilege);
        // Both subscriptions use the same listener instance, which the field above also
        // references.
        eventManager.addWeakListener(this, PasswordUpdateListener.class, listener);
        eventManager.addWeakListener(this, UserRoleManager.RoleChangeListener.class, listener);
    }

    @Override
    public void update(Privilege<LockablePrivilegeLevel> privilege) {
        // Recomputes the restrictions of the privilege passed in, using the password and role
        // managers of the stored listener.
        listener.updateLevel(privilege);
    }
}
