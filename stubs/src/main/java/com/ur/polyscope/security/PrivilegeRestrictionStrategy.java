// Stands in for the host: privilege strategies that restrict by the operational mode (G5).
package com.ur.polyscope.security;

import com.ur.security.Privilege;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

public final class PrivilegeRestrictionStrategy {

    private PrivilegeRestrictionStrategy() {
    }

    /**
     * DENIED while the operational mode is AUTOMATIC, no restriction otherwise.
     */
    public static class LockablePrivilegeLevelStrategy implements PrivilegeStrategy<LockablePrivilegeLevel> {

        private final EventManager eventManager;
        private final UserAccessControl userAccessControl;

        @Inject
        public LockablePrivilegeLevelStrategy(EventManager eventManager, UserAccessControl userAccessControl) {
            this.eventManager = eventManager;
            this.userAccessControl = userAccessControl;
        }

        @Override
        public Class<LockablePrivilegeLevel> getLevelType() {
            return LockablePrivilegeLevel.class;
        }

        @Override
        public void register(final Privilege<LockablePrivilegeLevel> privilege) {
            update(privilege);
            eventManager.addWeakListener(this, PrivilegeChangeListener.class, new PrivilegeChangeListener() {
                @Override
                public void privilegeChanged(UserAccessState currentState) {
                    apply(privilege, currentState.getOperationalMode());
                }
            });
        }

        @Override
        public void update(Privilege<LockablePrivilegeLevel> privilege) {
            apply(privilege, userAccessControl.getCurrentOperationalMode());
        }

        private void apply(Privilege<LockablePrivilegeLevel> privilege, OperationalMode mode) {
            if (mode == OperationalMode.AUTOMATIC) {
                privilege.addMaximumRestriction(OperationalMode.class, LockablePrivilegeLevel.DENIED);
            } else {
                privilege.removeRestrictions(OperationalMode.class);
            }
        }
    }
}
