/*
 * Answers the dashboard command 'is in remote control' with whether the user access control
 * reports remote control as active.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.polyscope.security.UserAccessControl;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class IsRemoteControlActive extends DashBoardAction.Base {

    private UserAccessControl userAccessControl;

    @Inject
    public IsRemoteControlActive(UserAccessControl userAccessControl) {
        super("is in remote control");
        this.userAccessControl = userAccessControl;
    }

    @Override
    public String execute(String input) {
        // String concatenation turns the boolean into the reply text 'true' or 'false'.
        return "" + userAccessControl.isRemoteControlActive();
    }
}
