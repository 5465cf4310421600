/*
 * Answers the dashboard command 'get operational mode' with the current operational mode as
 * MANUAL, AUTOMATIC or NONE. The command text is handed to DashBoardAction.Base, and execute reads
 * the mode and its source from the user access control on each call.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class GetOperationalMode extends DashBoardAction.Base {

    private UserAccessControl userAccessControl;

    @Inject
    public GetOperationalMode(UserAccessControl userAccessControl) {
        super("get operational mode");
        this.userAccessControl = userAccessControl;
    }

    @Override
    public String execute(String input) {
        OperationalMode operationalMode = userAccessControl.getCurrentOperationalMode();
        String response = "";
        switch( operationalMode ) {
            case MANUAL:
                // MANUAL counts only while a source other than NONE holds the mode; e.g. mode
                // MANUAL with source NONE replies 'NONE'.
                response += userAccessControl.getCurrentOperationalModeSource() != OperationalModeSource.NONE
                        ? "MANUAL" : "NONE";
                break;
            case AUTOMATIC:
                response += "AUTOMATIC";
                break;
            default:
                response += "NONE";
        }
        return response;
    }

}
