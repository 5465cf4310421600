/*
 * Checks how the privilege strategy LockablePrivilegeSupport derives a LockablePrivilegeLevel from
 * three inputs: a privilege's attributes, the passwords that are set, and the active user role. A
 * privilege is built from an optional lock and a list of allowed roles, then registered with the
 * strategy. Its level is read again after each change to the PasswordManager or UserRoleManager,
 * so the tests also check that the level follows those changes without any re-registration.
 */
package com.ur.polyscope.security.internal.roles;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.polyscope.security.internal.HostHarness;
import com.ur.security.Privilege;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LockablePrivilegeSupportTest extends HostHarness {

    private LockablePrivilegeSupport support;
    private PasswordManager passwordManager;
    private UserRoleManager roleManager;

    @Before
    public void startG3() throws Exception {
        start(GenerationService.Generation.G3);
        // The strategy is found by type in the injected set of all PrivilegeStrategy bindings, and
        // the last match found is kept.
        for (PrivilegeStrategy strategy : injector.getInstance(Key.get(new TypeLiteral<java.util.Set<PrivilegeStrategy>>() {}))) {
            if (strategy instanceof LockablePrivilegeSupport) {
                support = (LockablePrivilegeSupport) strategy;
            }
        }
        passwordManager = get(PasswordManager.class);
        roleManager = get(UserRoleManager.class);
    }

    /**
     * The attributes go straight to the Privilege. As the tests use them, a Lock names the
     * password that can lock the privilege, and UserRole values name the allowed roles.
     */
    private Privilege<LockablePrivilegeLevel> register(Object... attributes) {
        Privilege<LockablePrivilegeLevel> privilege = new Privilege<LockablePrivilegeLevel>(LockablePrivilegeLevel.class, attributes);
        support.register(privilege);
        return privilege;
    }

    @Test
    public void thePasswordLocksAndARoleNotAllowedDenies() {
        Privilege<LockablePrivilegeLevel> privilege = register(PasswordManager.Lock.GENERAL, UserRoleManager.UserRole.MANUAL);
        // With no GENERAL password set, the privilege starts out allowed.
        assertEquals(LockablePrivilegeLevel.ALLOWED, privilege.getLevel());
        passwordManager.setNewPassword(PasswordManager.Lock.GENERAL, "general");
        assertEquals(LockablePrivilegeLevel.LOCKED, privilege.getLevel());
        roleManager.setActiveUserRole(UserRoleManager.UserRole.AUTOMATIC);
        // A role outside the privilege's list gives DENIED even while the password is set, so
        // denial takes precedence over the lock.
        assertEquals(LockablePrivilegeLevel.DENIED, privilege.getLevel());
        roleManager.setActiveUserRole(UserRoleManager.UserRole.MANUAL);
        assertEquals(LockablePrivilegeLevel.LOCKED, privilege.getLevel());
        passwordManager.setNewPassword(PasswordManager.Lock.GENERAL, "");
        // An empty password removes the lock, and the level returns to ALLOWED.
        assertEquals(LockablePrivilegeLevel.ALLOWED, privilege.getLevel());
    }

    @Test
    public void onlyTheOwnLockCountsAndNoRoleListDeniesEveryRoleButNone() {
        Privilege<LockablePrivilegeLevel> safety = register(PasswordManager.Lock.SAFETY);
        Privilege<LockablePrivilegeLevel> open = register();
        passwordManager.setNewPassword(PasswordManager.Lock.GENERAL, "general");
        // A GENERAL password does not lock a privilege bound to the SAFETY lock.
        assertEquals(LockablePrivilegeLevel.ALLOWED, safety.getLevel());
        // A privilege with no lock attribute is not locked by any password.
        assertEquals(LockablePrivilegeLevel.ALLOWED, open.getLevel());
        roleManager.setActiveUserRole(UserRoleManager.UserRole.MANUAL);
        // With no roles listed, any active role other than NONE is denied; MANUAL is the case
        // checked here.
        assertEquals(LockablePrivilegeLevel.DENIED, open.getLevel());
        roleManager.setActiveUserRole(UserRoleManager.UserRole.NONE);
        assertEquals(LockablePrivilegeLevel.ALLOWED, open.getLevel());
    }
}
