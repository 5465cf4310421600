// Stands in for the host: locks an action with a privilege.
package com.ur.polyscope.security;

import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

public interface LockActionCreator {

    <TAction extends InterceptableAction> TAction lockWithPrivilege(TAction baseAction, Privilege<LockablePrivilegeLevel> privileges);
}
