// Stands in for the host: the active user role of G3 robots.
package com.ur.polyscope.security;

public interface UserRoleManager {

    enum UserRole {
        NONE, AUTOMATIC, MANUAL
    }

    interface RoleChangeListener {

        void roleChanged(UserRole newRole);
    }

    boolean setActiveUserRole(UserRole role);

    UserRole getActiveUserRole();
}
