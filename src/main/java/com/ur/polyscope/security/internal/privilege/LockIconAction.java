/*
 * Wraps an action so that a locked privilege shows a padlock on its icons and asks for a password
 * before the action runs. The constructor captures both original icons and builds the lock
 * variants once. updateIconAndEnablement picks the icons and enabled state from the current level,
 * both on caller requests and on queued level changes. When a locked action is clicked, the
 * privilege's lock kind picks one of four password panel classes. That panel gets a listener that
 * replays the click on success, and the flip manager stacks the current card and shows the panel.
 */
package com.ur.polyscope.security.internal.privilege;

import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.ImageResource;
import com.ur.polyscope.security.internal.useraccess.EnterPasswordPanel;
import com.ur.security.Privilege;
import com.ur.security.PrivilegeLevelChangeListener;
import com.ur.swing.ActionInterceptor;
import com.ur.swing.FlipManager;
import com.ur.swing.InterceptableAction;
import com.ur.swing.SwingUtil;
import com.ur.util.swing.TwoIcons;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * An action interceptor that shows a lock icon while the privilege is locked
 * and asks for a password before running the action
 */
public class LockIconAction extends ActionInterceptor.Default {
    private final InterceptableAction intercepted;
    private final Privilege<LockablePrivilegeLevel> privilege;
    /**
     * Card panel classes looked up in the action's FlipManager; getPasswordPanelTypeByLock chooses
     * among these four by lock kind.
     */
    private final Class<? extends EnterPasswordPanel> safetyPasswordPanelType;
    private final Class<? extends EnterPasswordPanel> generalPasswordPanelType;
    private final Class<? extends EnterPasswordPanel> generalWhenEnteringPasswordPanelType;
    private final Class<? extends EnterPasswordPanel> hardcodedPasswordPanelType;
    private final Icon unselectedIcon;
    private final Icon selectedIcon;
    private final Icon unselectedLockIcon;
    private final Icon selectedLockIcon;
    /**
     * The enabled state callers last requested; it is applied in ALLOWED and LOCKED and overridden
     * to false at any other level.
     */
    private boolean enablementRequested = true;

    public LockIconAction(
            InterceptableAction intercepted,
            Privilege<LockablePrivilegeLevel> privilege,
            Class<? extends EnterPasswordPanel> safetyPasswordPanelType,
            Class<? extends EnterPasswordPanel> generalPasswordPanelType,
            Class<? extends EnterPasswordPanel> generalWhenEnteringPasswordPanelType,
            Class<? extends EnterPasswordPanel> hardcodedPasswordPanelType) {
        super(intercepted);
        this.intercepted = intercepted;
        this.privilege = privilege;
        this.safetyPasswordPanelType = safetyPasswordPanelType;
        this.generalPasswordPanelType = generalPasswordPanelType;
        this.generalWhenEnteringPasswordPanelType = generalWhenEnteringPasswordPanelType;
        this.hardcodedPasswordPanelType = hardcodedPasswordPanelType;
        // The icons are captured once here, so icons put on the action later are not used for the
        // lock variants and are overwritten by the next update.
        unselectedIcon = (Icon) intercepted.getValue(Action.SMALL_ICON);
        selectedIcon = (Icon) intercepted.getValue("SelectedSmallIcon");
        unselectedLockIcon = createLockIcon(unselectedIcon);
        selectedLockIcon = createLockIcon(selectedIcon);

        privilege.addLevelChangeListener(new PrivilegesChanged());

        intercepted.putValue(Action.SMALL_ICON, unselectedIcon);
        intercepted.putValue("SelectedSmallIcon", selectedIcon);
        updateIconAndEnablement();
    }

    @Override
    public void interceptSetEnabled(boolean b) {
        enablementRequested = b;
        updateIconAndEnablement();
    }

    @Override
    public void interceptActionPerformed(ActionEvent event) {
        switch (privilege.getLevel()) {
            case ALLOWED:
                intercepted.doActionPerformed(event);
                break;
            case LOCKED:
                // If we don't have privilege then ask for password and wait for confirmation
                requirePasswordBeforeExecuting(event);
                break;
            default:
                // If we don't have privilege do nothing
                break;
        }
    }

    private void updateIconAndEnablement() {
        switch(privilege.getLevel()) {
            case ALLOWED:
                intercepted.putValue(Action.SMALL_ICON, unselectedIcon);
                intercepted.putValue("SelectedSmallIcon", selectedIcon);
                intercepted.doSetEnabled(enablementRequested);
                break;
            // Locked actions stay enabled as requested so they can still be clicked; the click is
            // then diverted to the password panel instead of being blocked.
            case LOCKED:
                intercepted.putValue(Action.SMALL_ICON, unselectedLockIcon);
                intercepted.putValue("SelectedSmallIcon", selectedLockIcon);
                intercepted.doSetEnabled(enablementRequested);
                break;
            default:
                intercepted.putValue(Action.SMALL_ICON, unselectedIcon);
                intercepted.putValue("SelectedSmallIcon", selectedIcon);
                intercepted.doSetEnabled(false);
                break;
        }
    }

    private void requirePasswordBeforeExecuting(final ActionEvent event) {
        PasswordManager.Lock lockToUnlock = privilege.get(PasswordManager.Lock.class);
        FlipManager flipManager = intercepted.getFlipManager();
        Class<? extends EnterPasswordPanel> passwordPanelType = getPasswordPanelTypeByLock(lockToUnlock);
        // The cast requires the flip manager's card for this class to be an EnterPasswordPanel;
        // the listener below captures this click's event, so a successful login replays exactly
        // this click.
        EnterPasswordPanel passwordPanel = (EnterPasswordPanel) flipManager.getCardPanel(passwordPanelType);
        passwordPanel.setPasswordHandlerListener(new PasswordLoginListener() {
            @Override
            public void onLoginFailure() {
                // Do nothing
            }

            @Override
            public void onLoginSuccess() {
                // This is the same call the ALLOWED branch makes, so the privilege level is not
                // checked again after login.
                intercepted.doActionPerformed(event);
            }
        });
        flipManager.stackCurrentCardAndSwitchTo(passwordPanelType);
    }

    /**
     * SAFETY, GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL and HARDCODED have dedicated panels, and
     * every other lock kind falls back to the general panel. A null lock throws
     * NullPointerException from the switch.
     */
    private Class<? extends EnterPasswordPanel> getPasswordPanelTypeByLock(PasswordManager.Lock lockToUnlock) {
        switch (lockToUnlock) {
            case SAFETY:
                return safetyPasswordPanelType;
            case GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL:
                return generalWhenEnteringPasswordPanelType;
            case HARDCODED:
                return hardcodedPasswordPanelType;
            default:
                return generalPasswordPanelType;
            }
    }

    private Icon createLockIcon(Icon originalIcon) {

        // Without an original icon, the lock variant is the lock-screen image alone.
        if (originalIcon == null) {
            return ImageResource.lockscreen();
        }
        
        // The combined icon is as wide as both images plus a 4-pixel gap, so a 24-pixel icon with
        // a 12-pixel lock gives 24 + 12 + 4 = 40. Its height is the original icon's, not the
        // lock's.
        return new TwoIcons(
                ImageResource.lock12x12(),
                originalIcon,
                originalIcon.getIconWidth() + ImageResource.lock12x12().getIconWidth() + 4,
                originalIcon.getIconHeight());
    }

    private class PrivilegesChanged implements PrivilegeLevelChangeListener<LockablePrivilegeLevel> {
        @Override
        public void levelChanged(LockablePrivilegeLevel oldLevel, LockablePrivilegeLevel newLevel) {
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateIconAndEnablement();
                }
            });
        }
    }
}
