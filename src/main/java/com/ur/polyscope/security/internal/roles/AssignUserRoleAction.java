/*
 * Handles dashboard text commands that set, clear or read the active user role. execute tries the
 * bare clear form and the get form first. Any other input is treated as the one-argument set form.
 * The external names operator and programmer are translated to the AUTOMATIC and MANUAL roles, and
 * back again when a role is reported.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.lang.EnumUtils;
import com.ur.polyscope.security.UserRoleManager;

import javax.inject.Inject;

@ReadOnlyDashboardAction
public class AssignUserRoleAction implements DashBoardAction {

    private final UserRoleManager roleManager;

    /**
     * The set and clear forms share the word setuserrole and differ only in whether an argument
     * follows.
     */
    private static final ScriptActionDefinitionParser setUserRole = new ScriptActionDefinitionParser("setuserrole <arg>");
    private static final ScriptActionDefinitionParser clearUserRole = new ScriptActionDefinitionParser("setuserrole");
    private static final ScriptActionDefinitionParser getUserRole = new ScriptActionDefinitionParser("getuserrole");

    @Inject
    AssignUserRoleAction(UserRoleManager roleManager) {
        this.roleManager = roleManager;
    }

    public boolean canHandleMessage(String input) {
        return setUserRole.isMatch(input) || clearUserRole.isMatch(input) || getUserRole.isMatch(input);
    }

    public String execute(String input) {
        // The bare setuserrole form is tested first; any input that passes both checks is handled
        // as the one-argument set form.
        if(clearUserRole.isMatch(input)) {
            roleManager.setActiveUserRole(UserRoleManager.UserRole.NONE);
            return "Setting user role: " + roleManager.getActiveUserRole();
        }
        else if(getUserRole.isMatch(input)) {
            return getActiveUserRole();            
        }
        String roleString = setUserRole.getArgument(0, input);

        // setActiveUserRole reports success as a boolean; e.g. 'setuserrole programmer' maps to
        // MANUAL and, if accepted, replies 'Setting user role: PROGRAMMER'.
        if(roleManager.setActiveUserRole(fetchUserRole(roleString))) {
            return "Setting user role: " + getActiveUserRole();
        }
        return "Failed setting user role: " + roleString;
    }

    // Maps the names OPERATOR and PROGRAMMER to the AUTOMATIC and MANUAL roles
    private UserRoleManager.UserRole fetchUserRole(String roleString) {
        // Only the two alias names are matched case-insensitively; any other name is passed in its
        // original case to EnumUtils.getEnum.
        String lowerCaseRoleString = roleString.toLowerCase();
        if(lowerCaseRoleString.equals("operator")) return UserRoleManager.UserRole.AUTOMATIC;
        if(lowerCaseRoleString.equals("programmer")) return UserRoleManager.UserRole.MANUAL;
        
        return EnumUtils.getEnum(UserRoleManager.UserRole.class, roleString);
    }

    // Reports the AUTOMATIC and MANUAL roles as OPERATOR and PROGRAMMER
    private String getActiveUserRole() {
        UserRoleManager.UserRole activeUserRole = roleManager.getActiveUserRole();
        if(activeUserRole.equals(UserRoleManager.UserRole.AUTOMATIC)) return "OPERATOR";
        if(activeUserRole.equals(UserRoleManager.UserRole.MANUAL)) return "PROGRAMMER";
        
        // Roles other than AUTOMATIC and MANUAL, such as NONE, are reported by their enum string.
        return roleManager.getActiveUserRole().toString();
    }

}
