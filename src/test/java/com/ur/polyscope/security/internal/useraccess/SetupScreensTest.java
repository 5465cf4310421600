/*
 * Checks the screens where passwords are set. The G3 SetPasswordPanel has separate system and
 * safety sections. The G5 OperationalModePasswordPanel and SafetyPasswordPanel share the
 * PasswordPanel layout, whose components are found through a PasswordPanelNames set. Helpers fill
 * the current, new and confirm fields and then press apply. Each test then reads the result from
 * the PasswordManager or from the panel's status label, balloon tooltip or enabled fields. Every
 * panel has enter(null) called on it before it is driven.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.HostHarness;
import com.ur.swing.FlipManager;

import javax.swing.JToolTip;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SetupScreensTest extends HostHarness {

    private PasswordManager passwordManager;

    /**
     * Fills the three fields named in names and clicks that set's apply button. An empty string
     * leaves a field blank.
     */
    private void apply(PasswordPanel panel, PasswordPanel.PasswordPanelNames names, String current, String password, String confirmation) {
        type(panel, names.currentPassword, current);
        type(panel, names.newPassword, password);
        type(panel, names.confirmPassword, confirmation);
        click(panel, names.apply);
    }

    /**
     * The G3 safety section has field names of its own, so it needs this separate helper.
     */
    private void applySafety(SetPasswordPanel panel, String current, String password, String confirmation) {
        type(panel, SetPasswordPanel.OLD_SAFETY_PASSWORD, current);
        type(panel, SetPasswordPanel.NEW_SAFETY_PASSWORD, password);
        type(panel, SetPasswordPanel.CONFIRM_SAFETY_PASSWORD, confirmation);
        click(panel, SetPasswordPanel.APPLY_NEW_SAFETY_PASSWORD);
    }

    /**
     * The names for the operational-mode panel. The safety test shadows this field with a local
     * variable of the same name.
     */
    private final PasswordPanel.PasswordPanelNames names = OperationalModePasswordPanel.OPERATIONAL_MODE_PASSWORD_NAMES;

    /**
     * Reads the text of the label registered under the set's status name, so that component must
     * be a JLabel.
     */
    private String status(PasswordPanel panel, PasswordPanel.PasswordPanelNames names) {
        return ((javax.swing.JLabel) find(panel, names.status)).getText();
    }

    private SetPasswordPanel startG3() throws Exception {
        start(GenerationService.Generation.G3);
        passwordManager = get(PasswordManager.class);
        // The G3 panel is taken from the FlipManager's cards by its class rather than from the
        // injector.
        SetPasswordPanel panel = (SetPasswordPanel) get(FlipManager.class).getCardPanel(SetPasswordPanel.class);
        panel.enter(null);
        return panel;
    }

    private PasswordPanel startOperationalModePanel() throws Exception {
        start(GenerationService.Generation.G5);
        passwordManager = get(PasswordManager.class);
        PasswordPanel panel = get(OperationalModePasswordPanel.class);
        panel.enter(null);
        return panel;
    }

    @Test
    public void g3SetsAndClearsTheGeneralAndSetsTheSafetyPassword() throws Exception {
        SetPasswordPanel panel = startG3();
        type(panel, SetPasswordPanel.NEW_SYSTEM_PASSWORD, "general");
        type(panel, SetPasswordPanel.CONFIRM_SYSTEM_PASSWORD, "general");
        click(panel, SetPasswordPanel.APPLY_NEW_SYSTEM_PASSWORD);
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.GENERAL, "general"));
        // A second apply without typing anything clears the GENERAL password.
        click(panel, SetPasswordPanel.APPLY_NEW_SYSTEM_PASSWORD);
        assertFalse(passwordManager.isPasswordDefined(PasswordManager.Lock.GENERAL));

        // The old-safety-password field is disabled while no safety password exists, and is
        // enabled once one is set.
        assertFalse(find(panel, SetPasswordPanel.OLD_SAFETY_PASSWORD).isEnabled());
        applySafety(panel, "", "safe", "safe");
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, "safe"));
        assertTrue(find(panel, SetPasswordPanel.OLD_SAFETY_PASSWORD).isEnabled());
        applySafety(panel, "safe", "safer", "safer");
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, "safer"));
    }

    @Test
    public void g3SafetyPasswordNeedsTheCurrentOneAMatchAndNoEmptyConfirmation() throws Exception {
        SetPasswordPanel panel = startG3();
        applySafety(panel, "", "safe", "");
        // An empty confirmation is refused before the two entries are compared.
        assertTrue(labels(panel).contains("The password cannot be empty"));
        applySafety(panel, "", "safe", "sale");
        assertTrue(labels(panel).contains("The passwords do not match"));
        // Neither refused attempt stored a safety password.
        assertFalse(passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY));
        applySafety(panel, "", "safe", "safe");
        applySafety(panel, "wrong", "other", "other");
        // A wrong current password is refused, and "safe" stays in place.
        assertTrue(labels(panel).contains("Wrong password"));
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, "safe"));
    }

    @Test
    public void operationalModePasswordIsSetChangedAndCleared() throws Exception {
        PasswordPanel panel = startOperationalModePanel();
        // As on G3, the current-password field is enabled only once a password exists.
        assertFalse(find(panel, names.currentPassword).isEnabled());
        apply(panel, names, "", "first", "first");
        assertEquals("The password has been changed", status(panel, names));
        assertTrue(find(panel, names.currentPassword).isEnabled());
        apply(panel, names, "first", "second", "second");
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.GENERAL, "second"));
        // Clearing needs the current password typed in first.
        type(panel, names.currentPassword, "second");
        click(panel, names.clear);
        assertFalse(passwordManager.isPasswordDefined(PasswordManager.Lock.GENERAL));
    }

    @Test
    public void passwordPanelRefusesAWrongCurrentPasswordAndAMismatch() throws Exception {
        PasswordPanel panel = startOperationalModePanel();
        // A mismatch is caught even before any password exists.
        apply(panel, names, "", "first", "firts");
        assertEquals("The passwords do not match", status(panel, names));
        apply(panel, names, "", "first", "first");
        apply(panel, names, "wrong", "second", "second");
        assertEquals("Wrong password", status(panel, names));
        type(panel, names.currentPassword, "wrong");
        // Clearing with a wrong current password is refused with the same message, and "first"
        // stays set.
        click(panel, names.clear);
        assertEquals("Wrong password", status(panel, names));
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.GENERAL, "first"));
        // Entering the panel again resets the status label to empty.
        panel.enter(null);
        assertEquals("", status(panel, names));
    }

    @Test
    public void safetyPasswordIsSetAndChangedButNeverCleared() throws Exception {
        start(GenerationService.Generation.G5);
        passwordManager = get(PasswordManager.class);
        SafetyPasswordPanel panel = get(SafetyPasswordPanel.class);
        PasswordPanel.PasswordPanelNames names = SafetyPasswordPanel.SAFETY_PASSWORD_NAMES;
        // The safety panel has no clear button, so looking up its name gives null.
        assertNull(find(panel, names.clear));
        apply(panel, names, "", "safe", "safe");
        // On this panel, success is shown in a visible balloon tooltip rather than in the status
        // label.
        JToolTip balloon = (JToolTip) find(panel, names.balloon);
        assertTrue(balloon.isVisible());
        assertEquals("The password has been changed", balloon.getTipText());
        // An empty new password is refused, so this panel can change the safety password but not
        // remove it.
        apply(panel, names, "safe", "", "");
        assertEquals("The password cannot be empty", status(panel, names));
        apply(panel, names, "safe", "safer", "safer");
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, "safer"));
    }
}
