/*
 * Handles the dashboard command 'set operational mode <arg>'. It lets the dashboard-server source
 * take control of the operational mode and saves the chosen mode in the user profile settings. A
 * mode already stored in those settings is reapplied when the action is created. execute parses
 * the argument, accepts only AUTOMATIC and MANUAL, asks any popup to close before and after the
 * change, and replies with a success or failure message.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.lang.EnumUtils;
import com.ur.polyscope.security.ClosePopup;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class SetOperationalMode implements DashBoardAction {

    private static final ScriptActionDefinitionParser SET_OPERATIONAL_MODE = new ScriptActionDefinitionParser("set operational mode <arg>");

    private final UserAccessControl userAccessControl;
    private UserProfileSettings userProfileSettings;
    private ClosePopup closePopup;

    @Inject
    SetOperationalMode(UserAccessControl userAccessControl, UserProfileSettings userProfileSettings,
            ClosePopup closePopup) {
        this.userAccessControl = userAccessControl;
        this.userProfileSettings = userProfileSettings;
        this.closePopup = closePopup;
        // Restores the mode saved by an earlier successful set; setNewOperationalMode may still
        // fail here, and its result is ignored.
        OperationalMode savedOperationalMode = EnumUtils.getEnum(
                OperationalMode.class, userProfileSettings.getDashboardOperationalMode());
        if (savedOperationalMode != null) {
            setNewOperationalMode(savedOperationalMode);
        }
    }

    @Override
    public boolean canHandleMessage(String input) {
        return SET_OPERATIONAL_MODE.isMatch(input);
    }

    @Override
    public String execute(String input) {
        OperationalMode newOperationalMode = getOperationalModeFromInput(input);
        // An unrecognised name, or any OperationalMode constant other than AUTOMATIC and MANUAL,
        // yields an error naming the accepted modes; e.g. 'set operational mode fast' quotes
        // 'fast'.
        if (!isValid(newOperationalMode)) {
            return notValidErrorMessage(input);
        }

        // A popup is asked to close both before and after the mode change.
        closeDialogIfAny();
        boolean success = setNewOperationalMode(newOperationalMode);
        closeDialogIfAny();

        return success ? operationalModeChangedMessage(input)
                : failedToSetModeMessage(input);
    }

    private OperationalMode getOperationalModeFromInput(String inputMode) {
        // The argument text is looked up as an OperationalMode name; isValid treats a null lookup
        // result as invalid.
        return EnumUtils.getEnum(OperationalMode.class, desiredMode(inputMode));
    }

    private boolean isValid(OperationalMode newOperationalMode) {
        return newOperationalMode != null
                && (newOperationalMode == OperationalMode.AUTOMATIC
                || newOperationalMode == OperationalMode.MANUAL);
    }

    private String notValidErrorMessage(String inputMode) {
        return "Failed setting operational mode to '"
                + desiredMode(inputMode) + "': unknown mode. Possible modes are: [" + 
                OperationalMode.AUTOMATIC.toString() + ", " + 
                OperationalMode.MANUAL.toString() + "]";
    }

    private void closeDialogIfAny() {
        closePopup.requestToClose();
    }

    private boolean setNewOperationalMode(OperationalMode operationalMode) {
        // Records whether the dashboard-server source was already active, so a refused attempt can
        // restore that state.
        boolean wasActive = userAccessControl.isActive(OperationalModeSource.DASHBOARD_SERVER);
        
        userAccessControl.setActive(OperationalModeSource.DASHBOARD_SERVER);
        boolean result = false;
        // The source is activated first and then asked whether it may set the mode; only on
        // permission are the mode set and the name saved.
        if (userAccessControl.canSetOperationalMode(OperationalModeSource.DASHBOARD_SERVER)) {
            userAccessControl.setOperationalMode(OperationalModeSource.DASHBOARD_SERVER, operationalMode);
            // The enum name is saved, and the constructor reads it back through EnumUtils.getEnum.
            userProfileSettings.setDashboardOperationalMode(operationalMode.name());
            result = true;
        } else if(!wasActive) { // If it was not active before, set it back to inactive
            userAccessControl.setInactive(OperationalModeSource.DASHBOARD_SERVER);
        }

        return result;
    }

    private String operationalModeChangedMessage(String inputMode) {
        return "Operational mode '" + desiredMode(inputMode) + "' is set";
    }

    private String failedToSetModeMessage(String inputMode) {
        // Names the source currently holding the mode, which explains why the dashboard server was
        // refused.
        return "Failed to set operational mode to '"
                + desiredMode(inputMode) + "': current operational mode source is '"
                + userAccessControl.getCurrentOperationalModeSource() + "'";
    }

    private String desiredMode(String inputMode) {
        // Returns the first argument as typed; it is used both for parsing and in every reply
        // message.
        return SET_OPERATIONAL_MODE.getArgument(0, inputMode);
    }
}
