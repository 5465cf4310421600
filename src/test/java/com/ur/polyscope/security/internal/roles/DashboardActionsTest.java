/*
 * Checks the dashboard commands that control the operational mode, the remote-control flag and the
 * user role. Each test sends command lines through the harness and compares the text replies. Each
 * call to start brings up a host of the given generation, and a second call within a test stands
 * for the host's next start. Across that second start the dashboard's mode is carried by the
 * dashboardUserProfile entry of the security properties. Mode commands run on G5 and role commands
 * on G3.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.internal.HostHarness;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DashboardActionsTest extends HostHarness {

    @Test
    public void setOperationalModeIsSavedAndRestoredAtTheNextStart() throws Exception {
        start(GenerationService.Generation.G5);
        assertEquals("Operational mode 'automatic' is set", dashboard("set operational mode automatic"));
        // The accepted mode is stored in upper case, and this stored value is what the next start
        // reads back.
        assertEquals("AUTOMATIC", securityProperties().getProperty("dashboardUserProfile"));
        // An unknown mode is refused with the list of allowed modes, and the stored value stays
        // AUTOMATIC, as the next start shows.
        assertEquals("Failed setting operational mode to 'fast': unknown mode. Possible modes are: [AUTOMATIC, MANUAL]",
                dashboard("set operational mode fast"));

        start(GenerationService.Generation.G5);
        // After the next start the dashboard server is the controlling source again, without a new
        // set command.
        assertEquals(OperationalModeSource.DASHBOARD_SERVER, get(UserAccessControl.class).getCurrentOperationalModeSource());
        assertEquals("AUTOMATIC", dashboard("get operational mode"));
    }

    @Test
    public void setOperationalModeFailsUnderAHigherSourceAndLeavesTheDashboardInactive() throws Exception {
        start(GenerationService.Generation.G5);
        get(UserAccessControl.class).setActive(OperationalModeSource.SAFETY_UI);
        // SAFETY_UI is above the dashboard, so the set is refused and the reply names the source
        // in charge.
        assertEquals("Failed to set operational mode to 'manual': current operational mode source is 'SAFETY_UI'",
                dashboard("set operational mode manual"));
        // The failed attempt must not leave DASHBOARD_SERVER registered as an active source.
        assertFalse(get(UserAccessControl.class).isActive(OperationalModeSource.DASHBOARD_SERVER));
    }

    @Test
    public void clearOperationalModeGivesUpControlAndClearsTheSavedMode() throws Exception {
        start(GenerationService.Generation.G5);
        dashboard("set operational mode automatic");
        assertEquals("No longer controlling the operational mode. Current operational mode: 'NONE'.",
                dashboard("clear operational mode"));
        // Clearing stores an empty value rather than removing the key, since getProperty would
        // give null for a missing key.
        assertEquals("", securityProperties().getProperty("dashboardUserProfile"));
    }

    @Test
    public void getOperationalModeTellsNoneUntilASourceControlsIt() throws Exception {
        start(GenerationService.Generation.G5);
        // While no source controls the mode, the reply is NONE rather than a default mode.
        assertEquals("NONE", dashboard("get operational mode"));
        // The reply is not checked; the set makes the dashboard the controlling source, so the
        // next get reports its mode.
        dashboard("set operational mode manual");
        assertEquals("MANUAL", dashboard("get operational mode"));
    }

    @Test
    public void isInRemoteControlFollowsTheHostsFlag() throws Exception {
        start(GenerationService.Generation.G5);
        assertEquals("false", dashboard("is in remote control"));
        get(UserAccessControlImpl.class).setRemoteControlStatus(true);
        assertEquals("true", dashboard("is in remote control"));
    }

    @Test
    public void userRoleCommandsMapOperatorAndProgrammer() throws Exception {
        start(GenerationService.Generation.G3);
        assertEquals("Setting user role: OPERATOR", dashboard("setuserrole operator"));
        assertEquals("OPERATOR", dashboard("getuserrole"));
        // The role name is matched without regard to case: both "operator" and "Programmer" are
        // accepted.
        assertEquals("Setting user role: PROGRAMMER", dashboard("setuserrole Programmer"));
        // An unknown role is refused and the role stays PROGRAMMER, as the next getuserrole shows.
        assertEquals("Failed setting user role: pilot", dashboard("setuserrole pilot"));
        assertEquals("PROGRAMMER", dashboard("getuserrole"));
        // With no argument the role is set to NONE.
        assertEquals("Setting user role: NONE", dashboard("setuserrole"));
    }

    @Test
    public void linesThatDifferInWordsOrCountAreNotUnderstood() throws Exception {
        start(GenerationService.Generation.G5);
        // Each line differs from a known command by a missing, extra or changed word, and the
        // fallback reply echoes the line in quotes. Unlike on G3, getuserrole is not understood on
        // a G5 host.
        for (String line : new String[] {"set operational mode", "set operational mode manual now",
                "get operational modes", "clear operational", "is in remote control now", "getuserrole"}) {
            assertEquals("Could not understand: '" + line + "'", dashboard(line));
        }
    }

    @Test
    public void dashboardModeIsTakenOverFromGuiPropertiesOnlyOnce() throws Exception {
        // A gui.properties file in the test home's .urcontrol folder supplies a dashboard mode
        // before any security properties hold one.
        File urcontrol = home.newFolder(".urcontrol");
        Files.write(new File(urcontrol, "gui.properties").toPath(),
                "dashboardUserProfile=MANUAL\n".getBytes(StandardCharsets.UTF_8));
        start(GenerationService.Generation.G5);
        assertEquals("MANUAL", dashboard("get operational mode"));
        // The mode read from gui.properties is copied into the security properties.
        assertEquals("MANUAL", securityProperties().getProperty("dashboardUserProfile"));

        dashboard("set operational mode automatic");
        // gui.properties still says MANUAL, but the stored AUTOMATIC wins at this start, so the
        // file is taken over only once.
        start(GenerationService.Generation.G5);
        assertEquals("AUTOMATIC", dashboard("get operational mode"));
    }
}
