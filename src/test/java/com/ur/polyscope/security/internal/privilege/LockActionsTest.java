/*
 * Drives the setup menu entries through their Swing components to check how lock state and
 * operational mode shape them. Under G3, the "Set password" action shows the lockscreen icon once
 * a GENERAL password exists and sends the user through the enter-password card before the
 * set-password card. It is disabled for the AUTOMATIC role, and it is enabled again, without an
 * icon, leading straight to the set-password card, once the password is cleared. Under G5,
 * automatic mode set through dashboard commands disables the safety entry and flips to the run
 * screen, while an enablement chosen by the action's owner survives mode changes.
 */
package com.ur.polyscope.security.internal.privilege;

import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.UserRoleManager;
import com.ur.polyscope.security.internal.HostHarness;
import com.ur.polyscope.security.internal.ImageResource;
import com.ur.polyscope.security.internal.useraccess.EnterGeneralWhenEnteringPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.EnterPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.SafetyPasswordPanel;
import com.ur.polyscope.security.internal.useraccess.SetPasswordPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.platform.SetupSite;

import javax.swing.Action;
import javax.swing.JButton;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LockActionsTest extends HostHarness {

    @Test
    public void g3MenuEntryShowsALockAndAsksForThePasswordBeforeRunning() throws Exception {
        start(GenerationService.Generation.G3);
        FlipManager flipManager = get(FlipManager.class);
        JButton setPassword = (JButton) find(get(SetupSite.class), "SET_PASSWORD");
        Action action = setPassword.getAction();
        assertNull(action.getValue(Action.SMALL_ICON));

        get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "general");
        // flushEdt lets the work queued by the password change run before the icon is checked.
        flushEdt();
        assertSame(ImageResource.lockscreen(), action.getValue(Action.SMALL_ICON));
        setPassword.doClick();
        assertTrue(flipManager.getCurrentCard() instanceof EnterGeneralWhenEnteringPasswordPanel);
        // The typed password matches the one set above, so accepting it moves on to the
        // set-password card.
        type(flipManager.getCurrentCard(), EnterPasswordPanel.PASSWORD_FIELD, "general");
        click(flipManager.getCurrentCard(), EnterPasswordPanel.ACCEPT_PASSWORD);
        assertTrue(flipManager.getCurrentCard() instanceof SetPasswordPanel);

        get(UserRoleManager.class).setActiveUserRole(UserRoleManager.UserRole.AUTOMATIC);
        flushEdt();
        assertFalse(action.isEnabled());

        get(UserRoleManager.class).setActiveUserRole(UserRoleManager.UserRole.NONE);
        get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "");
        flushEdt();
        assertTrue(action.isEnabled());
        assertNull(action.getValue(Action.SMALL_ICON));
        // Going back leaves the set-password card. With no password defined, the next click goes
        // straight to the set-password card, without the enter-password card.
        flipManager.goBack();
        setPassword.doClick();
        assertTrue(flipManager.getCurrentCard() instanceof SetPasswordPanel);
    }

    @Test
    public void g5MenuEntryIsDisabledInAutomaticAndKicksToTheRunScreen() throws Exception {
        start(GenerationService.Generation.G5);
        FlipManager flipManager = get(FlipManager.class);
        JButton safety = (JButton) find(get(SetupSite.class), "SET_SAFETY_PASSWORD");
        safety.doClick();
        assertTrue(flipManager.getCurrentCard() instanceof SafetyPasswordPanel);

        dashboard("set operational mode automatic");
        flushEdt();
        assertFalse(safety.isEnabled());
        // Switching to automatic while the safety card is showing also flips to the run screen.
        assertTrue(flipManager.getCurrentCard() instanceof FlipManager.RunScreen);

        dashboard("set operational mode manual");
        flushEdt();
        assertTrue(safety.isEnabled());
    }

    @Test
    public void g5MenuEntryKeepsTheEnablementItsOwnerAskedFor() throws Exception {
        start(GenerationService.Generation.G5);
        JButton safety = (JButton) find(get(SetupSite.class), "SET_SAFETY_PASSWORD");
        // The owner disables the action before the modes change. It stays disabled after automatic
        // and then manual, and the owner's own enable takes effect without a flush.
        safety.getAction().setEnabled(false);
        dashboard("set operational mode automatic");
        dashboard("set operational mode manual");
        flushEdt();
        assertFalse(safety.isEnabled());
        safety.getAction().setEnabled(true);
        assertTrue(safety.isEnabled());
    }
}
