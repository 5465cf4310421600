/*
 * Checks the password prompt. GoToEnterPassword.requestPassword shows an EnterPasswordPanel for a
 * lock, and the panel reports the result to a PasswordLoginListener. The tests drive the panel
 * through the harness by typing into named fields and clicking named buttons. They then read the
 * FlipManager's current card to see whether the prompt closed and the run screen came back. The
 * outcomes list records each listener call in order, so the tests can check how often and with
 * which result the listener was told.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.HostHarness;
import com.ur.swing.FlipManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EnterPasswordPanelTest extends HostHarness {

    private final List<String> outcomes = new ArrayList<String>();
    private final PasswordLoginListener listener = new PasswordLoginListener() {
        @Override
        public void onLoginFailure() {
            outcomes.add("failure");
        }

        @Override
        public void onLoginSuccess() {
            outcomes.add("success");
        }
    };

    /**
     * Fails the test if the request is refused, and returns the card shown afterwards, which must
     * be the prompt panel.
     */
    private EnterPasswordPanel request(PasswordManager.Lock lock) {
        assertTrue(get(GoToEnterPassword.class).requestPassword(lock, listener));
        return (EnterPasswordPanel) get(FlipManager.class).getCurrentCard();
    }

    private void enter(EnterPasswordPanel panel, String password) {
        type(panel, EnterPasswordPanel.PASSWORD_FIELD, password);
        click(panel, EnterPasswordPanel.ACCEPT_PASSWORD);
    }

    /**
     * True once the prompt has closed and the run screen is the current card again.
     */
    private boolean onRunScreen() {
        return get(FlipManager.class).getCurrentCard() instanceof FlipManager.RunScreen;
    }

    @Test
    public void eachLockScreenAcceptsItsPasswordAndCancelFails() throws Exception {
        start(GenerationService.Generation.G5);
        PasswordManager passwordManager = get(PasswordManager.class);
        for (PasswordManager.Lock lock : Arrays.asList(PasswordManager.Lock.SAFETY, PasswordManager.Lock.GENERAL,
                PasswordManager.Lock.HARDCODED)) {
            // Each lock gets a password of its own.
            passwordManager.setNewPassword(lock, "pw-" + lock);
            EnterPasswordPanel panel = request(lock);
            enter(panel, "wrong");
            // A wrong password shows an error on the panel and keeps the prompt open.
            assertEquals("Incorrect password", ((JLabel) find(panel, EnterPasswordPanel.ERROR_MESSAGE)).getText());
            assertFalse(onRunScreen());
            enter(panel, "pw-" + lock);
            assertTrue(onRunScreen());
        }
        // Cancel closes the prompt and reports failure, which becomes the fourth outcome.
        click(request(PasswordManager.Lock.GENERAL), EnterPasswordPanel.CANCEL_PASSWORD);
        assertTrue(onRunScreen());
        assertEquals(Arrays.asList("success", "success", "success", "failure"), outcomes);

        FlipManager flipManager = get(FlipManager.class);
        // requestPassword gives no screen for this lock, as the last test shows. So this panel is
        // fetched from the FlipManager, given the listener by hand and stacked over the current
        // card.
        EnterPasswordPanel whenEntering = (EnterPasswordPanel) flipManager.getCardPanel(EnterGeneralWhenEnteringPasswordPanel.class);
        whenEntering.setPasswordHandlerListener(listener);
        flipManager.stackCurrentCardAndSwitchTo(EnterGeneralWhenEnteringPasswordPanel.class);
        enter(whenEntering, "pw-GENERAL");
        // The fifth outcome: this panel accepts the GENERAL password.
        assertEquals("success", outcomes.get(4));
    }

    @Test
    public void theThirdWrongPasswordCancelsAndANewRequestStartsTheCountAgain() throws Exception {
        start(GenerationService.Generation.G5);
        get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "general");
        EnterPasswordPanel panel = request(PasswordManager.Lock.GENERAL);
        enter(panel, "a");
        enter(panel, "b");
        get(FlipManager.class).goBack();
        // The returned card is not kept, and the test goes on typing into the earlier panel
        // object. So the same instance is shown again, and its count of wrong tries must restart.
        request(PasswordManager.Lock.GENERAL);
        enter(panel, "c");
        enter(panel, "d");
        // Four wrong tries in all, but only two since the new request, so nothing is reported yet.
        assertEquals(Collections.emptyList(), outcomes);
        enter(panel, "e");
        // The third wrong try since the request reports failure and closes the prompt.
        assertEquals(Collections.singletonList("failure"), outcomes);
        assertTrue(onRunScreen());
    }

    @Test
    public void theListenerIsToldOnceAndThenReleased() throws Exception {
        start(GenerationService.Generation.G5);
        get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "general");
        EnterPasswordPanel panel = request(PasswordManager.Lock.GENERAL);
        enter(panel, "general");
        enter(panel, "general");
        click(panel, EnterPasswordPanel.CANCEL_PASSWORD);
        // After the first success the listener is released, so the second accept and the cancel
        // add no outcome.
        assertEquals(Collections.singletonList("success"), outcomes);
    }

    @Test
    public void noScreenForTheLockOrNoFlipManagerRefusesTheRequest() throws Exception {
        start(GenerationService.Generation.G5);
        GoToEnterPassword goToEnterPassword = get(GoToEnterPassword.class);
        // No prompt screen exists for this lock, so the request is refused.
        assertFalse(goToEnterPassword.requestPassword(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, listener));

        // Per the test name, this start leaves the host without a FlipManager, so even a lock that
        // has a screen is refused.
        start(GenerationService.Generation.G5, false);
        assertFalse(get(GoToEnterPassword.class).requestPassword(PasswordManager.Lock.SAFETY, listener));
    }
}
