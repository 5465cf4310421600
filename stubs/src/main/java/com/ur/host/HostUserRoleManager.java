// Stands in for the host: keeps the active user role and tells the RoleChangeListeners.
package com.ur.host;

import com.ur.polyscope.security.UserRoleManager;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HostUserRoleManager implements UserRoleManager {

    private final EventManager eventManager;
    private volatile UserRole activeRole = UserRole.NONE;

    @Inject
    public HostUserRoleManager(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public boolean setActiveUserRole(final UserRole role) {
        if (role == null) {
            return false;
        }
        activeRole = role;
        eventManager.fireEvent(RoleChangeListener.class, new NotificationStrategy<RoleChangeListener>() {
            @Override
            public void notify(RoleChangeListener listener) {
                listener.roleChanged(role);
            }
        });
        return true;
    }

    @Override
    public UserRole getActiveUserRole() {
        return activeRole;
    }
}
