/*
 * Starts the host for each generation and checks what the bundle binds. Single bindings are
 * checked with instanceof, multibound sets by the classes of their elements, cards through the
 * FlipManager, and setup menu entries by button text in order. G5 gets the four operational-mode
 * dashboard actions, the lockable privilege-level strategy, four enter-password cards and two
 * setup entries. G3 gets the user-role action, the lockable privilege support and a single "Set
 * password" entry.
 */
package com.ur.polyscope.security.internal;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeRestrictionStrategy;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.internal.privilege.LockEnablingActionCreator;
import com.ur.polyscope.security.internal.privilege.LockIconActionCreator;
import com.ur.polyscope.security.internal.roles.AssignUserRoleAction;
import com.ur.polyscope.security.internal.roles.ClearOperationalMode;
import com.ur.polyscope.security.internal.roles.GetOperationalMode;
import com.ur.polyscope.security.internal.roles.IsRemoteControlActive;
import com.ur.polyscope.security.internal.roles.LockablePrivilegeSupport;
import com.ur.polyscope.security.internal.roles.SetOperationalMode;
import com.ur.polyscope.security.internal.roles.UserAccessControlImpl;
import com.ur.polyscope.security.internal.useraccess.EnterGeneralPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterGeneralWhenEnteringPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterHardcodedPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterSafetyPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.GoToEnterPasswordImpl;
import com.ur.polyscope.security.internal.useraccess.PasswordManagerImpl;
import com.ur.swing.FlipManager;
import com.ur.swing.platform.SetupSite;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.JButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WiringTest extends HostHarness {

    @Test
    public void g5GetsTheOperationalModeBindingsAndSetupEntries() throws Exception {
        start(GenerationService.Generation.G5);
        assertTrue(get(PasswordManager.class) instanceof PasswordManagerImpl);
        assertTrue(get(UserAccessControl.class) instanceof UserAccessControlImpl);
        assertTrue(get(GoToEnterPassword.class) instanceof GoToEnterPasswordImpl);
        assertTrue(get(LockActionCreator.class) instanceof LockEnablingActionCreator);
        // Both sides are sets of classes, so binding order is ignored and several elements of one
        // class count once.
        assertEquals(classes(SetOperationalMode.class, ClearOperationalMode.class, IsRemoteControlActive.class,
                GetOperationalMode.class), classesOf(new TypeLiteral<Set<com.ur.dashboardserver.DashBoardAction>>() {}));
        assertEquals(classes(PrivilegeRestrictionStrategy.LockablePrivilegeLevelStrategy.class,
                Privileges.PlaceHolderStrategy.class), classesOf(new TypeLiteral<Set<PrivilegeStrategy>>() {}));
        for (Class<?> card : Arrays.asList(EnterSafetyPasswordPanel.class, EnterGeneralPasswordPanel.class,
                EnterGeneralWhenEnteringPasswordPanel.class, EnterHardcodedPasswordPanel.class)) {
            // A non-null card looked up by class shows that the card was registered with the
            // FlipManager.
            assertNotNull(get(FlipManager.class).getCardPanel(card));
        }
        // List equality makes order matter: the operational mode entry must come before the safety
        // entry.
        assertEquals(Arrays.asList("Operational mode password", "Safety password"), setupMenu());
    }

    @Test
    public void g3GetsTheUserRoleBindingsAndSetupEntry() throws Exception {
        start(GenerationService.Generation.G3);
        assertTrue(get(LockActionCreator.class) instanceof LockIconActionCreator);
        assertEquals(classes(AssignUserRoleAction.class),
                classesOf(new TypeLiteral<Set<com.ur.dashboardserver.DashBoardAction>>() {}));
        assertEquals(classes(LockablePrivilegeSupport.class, Privileges.PlaceHolderStrategy.class),
                classesOf(new TypeLiteral<Set<PrivilegeStrategy>>() {}));
        assertEquals(Arrays.asList("Set password"), setupMenu());
    }

    /**
     * Collapses the expected types into a set, to be compared with what classesOf collects.
     */
    private static Set<Class<?>> classes(Class<?>... types) {
        return new HashSet<Class<?>>(Arrays.asList(types));
    }

    /**
     * The TypeLiteral is needed to ask Guice for a generic Set key. Runtime classes are compared
     * exactly, so an element whose class is a subclass of an expected type would not match.
     */
    private <T extends Set<?>> Set<Class<?>> classesOf(TypeLiteral<T> type) {
        Set<Class<?>> found = new HashSet<Class<?>>();
        for (Object element : injector.getInstance(Key.get(type))) {
            found.add(element.getClass());
        }
        return found;
    }

    /**
     * Every child is cast to JButton, so any other kind of component on the setup site fails the
     * test.
     */
    private List<String> setupMenu() {
        List<String> titles = new ArrayList<String>();
        for (Component button : get(SetupSite.class).getComponents()) {
            titles.add(((JButton) button).getText());
        }
        return titles;
    }
}
