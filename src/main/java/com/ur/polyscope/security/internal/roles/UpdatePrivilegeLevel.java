/*
 * Recomputes the restrictions of one LockablePrivilegeLevel privilege from two inputs: the
 * password lock the privilege names and the active user role. Both password update events and role
 * changes trigger a recompute, and updateLevel applies the lock check before the role check. Each
 * check adds or removes only restrictions keyed by its own input, so neither overwrites the other.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.security.Privilege;

import java.util.Collection;

public class UpdatePrivilegeLevel implements PasswordUpdateListener, UserRoleManager.RoleChangeListener {

    private final PasswordManager passwordManager;
    private final UserRoleManager roleManager;
    private final Privilege<LockablePrivilegeLevel> privilege;

    public UpdatePrivilegeLevel(Privilege<LockablePrivilegeLevel> privilege, PasswordManager passwordManager, UserRoleManager roleManager) {
        this.privilege = privilege;
        this.passwordManager = passwordManager;
        this.roleManager = roleManager;
    }

    @Override
    public void onPasswordUpdate(PasswordManager.Lock lock) {
        updateLevel(privilege);
    }

    @Override
    public void roleChanged(UserRoleManager.UserRole newRole) {
        // Uses the role carried by the event rather than asking the role manager again.
        updateLevel(privilege, newRole);
    }

    /**
     * Operates on the privilege passed in, which may differ from the one this listener was built
     * with; events always use the stored privilege.
     */
    public void updateLevel(Privilege<LockablePrivilegeLevel> privilege) {
        updateLevel(privilege, passwordManager);
        updateLevel(privilege, roleManager.getActiveUserRole());
    }

    private void updateLevel(Privilege<LockablePrivilegeLevel> privilege, PasswordManager passwordManager) {
        // A privilege that names no lock is left untouched by this check.
        PasswordManager.Lock lock = privilege.get(PasswordManager.Lock.class);
        if (lock != null) {
            // A locked lock caps the privilege at LOCKED; once unlocked, every restriction keyed
            // by that lock is removed.
            if (passwordManager.isLocked(lock)) {
                privilege.addMaximumRestriction(lock, LockablePrivilegeLevel.LOCKED);
            } else {
                privilege.removeRestrictions(lock);
            }
        }
    }

    private void updateLevel(Privilege<LockablePrivilegeLevel> privilege, UserRoleManager.UserRole activeRole) {
        // These are the roles the privilege allows. A null collection lists no roles, so only the
        // NONE role lifts the restriction.
        Collection<UserRoleManager.UserRole> rolesForWhichAllowed = privilege.getCollection(UserRoleManager.UserRole.class);
        
        // If active role is NONE, then restriction is removed or if active role is in permitted roles list.
        if (activeRole == UserRoleManager.UserRole.NONE || (rolesForWhichAllowed != null && rolesForWhichAllowed.contains(activeRole))) {
            privilege.removeRestrictions(UserRoleManager.UserRole.class);
        } else {
            // E.g. active role AUTOMATIC on a privilege listing only MANUAL is capped at DENIED
            // until the role becomes MANUAL or NONE.
            privilege.addMaximumRestriction(UserRoleManager.UserRole.class, LockablePrivilegeLevel.DENIED);
        }
    }
}
