/*
 * Checks UserAccessControlImpl, which derives the current UserAccessState from the highest of its
 * active operational-mode sources and publishes each change of that state. Sources are switched on
 * with setActive and off with setInactive, and each source keeps the mode it was given. The
 * current state reports the ruling source, its mode and a safety type. Changes are observed on
 * three paths: a Recipe stream, PrivilegeChangeListener events on the EventManager, and the robot
 * messages the harness collects. The UI source is switched by the GENERAL password rather than by
 * a direct call.
 */
package com.ur.polyscope.security.internal.roles;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.SafetyType;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.internal.HostHarness;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserAccessControlImplTest extends HostHarness {

    /**
     * The expected value is a plain Template, so the assertions rely on UserAccessState instances
     * comparing equal by these three fields.
     */
    private static UserAccessState state(OperationalModeSource source, OperationalMode mode, SafetyType safetyType) {
        return new UserAccessState.Template(source, mode, safetyType);
    }

    @Test
    public void aModeChangeIsStreamedRelayedAndReportedAsARobotMessage() throws Exception {
        start(GenerationService.Generation.G5);
        UserAccessControlImpl control = get(UserAccessControlImpl.class);
        final List<UserAccessState> streamed = new ArrayList<UserAccessState>();
        final List<UserAccessState> relayed = new ArrayList<UserAccessState>();
        injector.getInstance(Key.get(new TypeLiteral<Recipe<UserAccessState>>() {})).subscribe(
                new Recipe.Subscriber<UserAccessState>() {
                    @Override
                    public void next(UserAccessState value) {
                        streamed.add(value);
                    }
                });
        get(EventManager.class).addStrongListener(PrivilegeChangeListener.class, new PrivilegeChangeListener() {
            @Override
            public void privilegeChanged(UserAccessState currentState) {
                relayed.add(currentState);
            }
        });

        // Activating the dashboard already publishes a state with mode MANUAL, before any mode has
        // been set.
        control.setActive(OperationalModeSource.DASHBOARD_SERVER);
        control.setOperationalMode(OperationalModeSource.DASHBOARD_SERVER, OperationalMode.AUTOMATIC);

        UserAccessState automatic = state(OperationalModeSource.DASHBOARD_SERVER, OperationalMode.AUTOMATIC, SafetyType.NORMAL);
        assertEquals(automatic, control.getCurrentState());
        // Two states are expected on both paths, in this order: one from the activation and one
        // from the mode change.
        List<UserAccessState> expected = Arrays.asList(
                state(OperationalModeSource.DASHBOARD_SERVER, OperationalMode.MANUAL, SafetyType.NORMAL), automatic);
        assertEquals(expected, streamed);
        assertEquals(expected, relayed);
        // Only the mode change yields a robot message, worded with both the old and the new mode.
        assertEquals(Collections.singletonList("Operational mode changed from Manual to Automatic"), robotMessages);
    }

    @Test
    public void theHighestActiveSourceRulesAndNoneAloneFallsBackToManual() throws Exception {
        start(GenerationService.Generation.G5);
        UserAccessControlImpl control = get(UserAccessControlImpl.class);
        control.setActive(OperationalModeSource.UI);
        control.setActive(OperationalModeSource.DASHBOARD_SERVER);
        // UI is active but below the dashboard, so this mode is stored without taking effect. The
        // later check, once both higher sources are off, shows it was kept.
        control.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
        assertFalse(control.canSetOperationalMode(OperationalModeSource.UI));
        assertEquals(OperationalMode.MANUAL, control.getCurrentOperationalMode());

        control.setOperationalMode(OperationalModeSource.DASHBOARD_SERVER, OperationalMode.AUTOMATIC);
        control.setActive(OperationalModeSource.SAFETY_UI);
        // With SAFETY_UI on top, the safety type becomes STRICT and the mode stays AUTOMATIC,
        // although SAFETY_UI set no mode itself.
        assertEquals(state(OperationalModeSource.SAFETY_UI, OperationalMode.AUTOMATIC, SafetyType.STRICT), control.getCurrentState());

        control.setInactive(OperationalModeSource.SAFETY_UI);
        control.setInactive(OperationalModeSource.DASHBOARD_SERVER);
        // With both higher sources off, UI rules again with the AUTOMATIC it set while outranked.
        assertEquals(state(OperationalModeSource.UI, OperationalMode.AUTOMATIC, SafetyType.NORMAL), control.getCurrentState());

        control.setInactive(OperationalModeSource.UI);
        control.setInactive(OperationalModeSource.NONE);
        // Once every source, NONE included, has been switched off, the state is the DEFAULT one,
        // and NONE is not allowed to set a mode.
        assertEquals(UserAccessState.DEFAULT, control.getCurrentState());
        assertFalse(control.canSetOperationalMode(OperationalModeSource.NONE));
    }

    @Test
    public void aChangeOfSourceAloneMakesNoRobotMessage() throws Exception {
        start(GenerationService.Generation.G5);
        UserAccessControlImpl control = get(UserAccessControlImpl.class);
        control.setActive(OperationalModeSource.DASHBOARD_SERVER);
        control.setOperationalMode(OperationalModeSource.DASHBOARD_SERVER, OperationalMode.MANUAL);
        // The ruling source changes while the mode stays MANUAL, so no message is posted for
        // either call.
        control.setActive(OperationalModeSource.SAFETY_UI);
        assertEquals(Collections.emptyList(), robotMessages);
    }

    @Test
    public void theUiSourceFollowsTheGeneralPassword() throws Exception {
        start(GenerationService.Generation.G5);
        UserAccessControlImpl control = get(UserAccessControlImpl.class);
        assertFalse(control.isActive(OperationalModeSource.UI));
        get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "general");
        assertTrue(control.isActive(OperationalModeSource.UI));
        assertEquals(OperationalModeSource.UI, control.getCurrentOperationalModeSource());

        start(GenerationService.Generation.G5);
        control = get(UserAccessControlImpl.class);
        // After the next start the password is still set, so UI rules again, here with mode
        // AUTOMATIC.
        assertEquals(state(OperationalModeSource.UI, OperationalMode.AUTOMATIC, SafetyType.NORMAL), control.getCurrentState());
        get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "");
        assertFalse(control.isActive(OperationalModeSource.UI));
    }
}
