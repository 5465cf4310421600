/*
 * Gates an action's enabled state on a privilege. Callers' setEnabled requests are remembered but
 * reach the wrapped action only while the privilege level is ALLOWED. At any other level the
 * action is forced off, and if it requires immediate denial the user is sent back to the run
 * screen. Level changes re-run the same check, queued through SwingUtil.invokeLater.
 */
package com.ur.polyscope.security.internal.privilege;

import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.security.PrivilegeLevelChangeListener;
import com.ur.swing.ActionInterceptor;
import com.ur.swing.InterceptableAction;
import com.ur.swing.SwingUtil;

/**
 * An action interceptor that keeps the action disabled unless its privilege is allowed
 */
class LockEnablingAction extends ActionInterceptor.Default {
    private final Privilege<LockablePrivilegeLevel> privilege;
    private final KickToScreen locker;
    private final InterceptableAction decorated;

    /**
     * The enabled state callers last requested; it starts true, so a new action comes up enabled
     * once its privilege is allowed.
     */
    private boolean enablementAllowed = true;

    LockEnablingAction(InterceptableAction decorated, Privilege<LockablePrivilegeLevel> privilege, KickToScreen locker) {
        super(decorated);
        this.decorated = decorated;
        this.privilege = privilege;
        this.locker = locker;

        privilege.addLevelChangeListener(new PrivilegesChanged());
        update();
    }

    @Override
    public void interceptSetEnabled(boolean b) {
        // Only a changed request re-runs update, so repeated identical calls cannot trigger
        // kickToRunScreen again.
        if (enablementAllowed != b) {
            enablementAllowed = b;

            update();
        }
    }

    private void update() {
        switch (privilege.getLevel()) {
            case ALLOWED:
                decorated.doSetEnabled(enablementAllowed);
                break;
            default:
                decorated.doSetEnabled(false);

                if (decorated.requiresImmediateDenial()) {
                    locker.kickToRunScreen();
                }
                break;
        }
    }

    private class PrivilegesChanged implements PrivilegeLevelChangeListener<LockablePrivilegeLevel> {
        @Override
        public void levelChanged(LockablePrivilegeLevel oldLevel, LockablePrivilegeLevel newLevel) {
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    }
}
