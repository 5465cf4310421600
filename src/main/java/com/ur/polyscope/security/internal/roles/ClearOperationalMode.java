/*
 * Handles the dashboard command 'clear operational mode'. It deactivates the dashboard-server
 * source of operational-mode control and overwrites the saved dashboard mode, then reports the
 * mode now in effect. The reply maps the current mode to MANUAL, AUTOMATIC or NONE by the same
 * rules as GetOperationalMode.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class ClearOperationalMode implements DashBoardAction {

    private static final ScriptActionDefinitionParser CLEAR_OPERATIONAL_MODE = new ScriptActionDefinitionParser("clear operational mode");
    private UserAccessControl userAccessControl;
    private UserProfileSettings userProfileSettings;
    
    @Inject
    public ClearOperationalMode(UserAccessControl userAccessControl, UserProfileSettings userProfileSettings) {
        this.userAccessControl = userAccessControl;
        this.userProfileSettings = userProfileSettings;
    }
    
    @Override
    public boolean canHandleMessage(String input) {
        return CLEAR_OPERATIONAL_MODE.isMatch(input);
    }

    @Override
    public String execute(String input) {
       // Only the DASHBOARD_SERVER source is deactivated; other sources, such as UI, keep their
       // active state.
       userAccessControl.setInactive(OperationalModeSource.DASHBOARD_SERVER);
       // Overwrites the saved mode that SetOperationalMode reads back and reapplies in its
       // constructor.
       userProfileSettings.setDashboardOperationalMode("");
       return "No longer controlling the operational mode. Current operational mode: '" +
                getCurrentOperationalModeMessage() + "'.";
    }

    private String getCurrentOperationalModeMessage() {
        OperationalMode operationalMode = userAccessControl.getCurrentOperationalMode();
        String response = "";
        switch( operationalMode ) {
            case MANUAL:
                // A MANUAL mode whose source is NONE is reported as NONE; any mode other than
                // MANUAL or AUTOMATIC also reports NONE.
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
