// Stands in for the host: told each change of the access state.
package com.ur.polyscope.security;

public interface AccessControlStateListener {

    void accessControlStateChanged(UserAccessState oldState, UserAccessState currentState);
}
