// Stands in for the host: told the new access state when it changes.
package com.ur.polyscope.security;

public interface PrivilegeChangeListener {

    void privilegeChanged(UserAccessState currentState);
}
