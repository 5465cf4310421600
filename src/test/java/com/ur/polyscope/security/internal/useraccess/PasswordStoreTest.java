/*
 * Checks how PasswordManager sets, verifies and clears a password for each lock, and that stored
 * passwords survive the host's next start. The first test works through the injected manager and
 * inspects its files under the test home's .urcontrol folder. The second builds a
 * PasswordManagerImpl directly with a SimplePasswordFactory, to show which locks that factory
 * keeps.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.internal.HostHarness;
import com.ur.util.event.EventManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordStoreTest extends HostHarness {

    @Test
    public void passwordsAreKeptScrambledPerLockAcrossStarts() throws Exception {
        start(GenerationService.Generation.G5);
        PasswordManager passwordManager = get(PasswordManager.class);
        final List<PasswordManager.Lock> told = new ArrayList<PasswordManager.Lock>();
        get(EventManager.class).addStrongListener(PasswordUpdateListener.class, new PasswordUpdateListener() {
            @Override
            public void onPasswordUpdate(PasswordManager.Lock lock) {
                told.add(lock);
            }
        });
        passwordManager.setNewPassword(PasswordManager.Lock.SAFETY, "secret");
        passwordManager.setNewPassword(PasswordManager.Lock.GENERAL, "general");
        assertTrue(passwordManager.isLocked(PasswordManager.Lock.SAFETY));
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, "secret"));
        assertFalse(passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, "general"));
        // This lock is checked against the GENERAL password rather than one of its own.
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, "general"));
        // HARDCODED has no password until one is set for it.
        assertFalse(passwordManager.isPasswordDefined(PasswordManager.Lock.HARDCODED));
        // Each set call fires one update naming its lock, in call order.
        assertEquals(Arrays.asList(PasswordManager.Lock.SAFETY, PasswordManager.Lock.GENERAL), told);
        for (File file : new File(home.getRoot(), ".urcontrol").listFiles()) {
            String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Every stored file must hold exactly 64 lower-case hex digits (32 bytes), not the
            // typed password text.
            assertTrue(stored.matches("[0-9a-f]{64}"));
        }

        start(GenerationService.Generation.G5);
        passwordManager = get(PasswordManager.class);
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.SAFETY, "secret"));
        // An empty password removes the SAFETY lock.
        passwordManager.setNewPassword(PasswordManager.Lock.SAFETY, "");
        assertFalse(passwordManager.isLocked(PasswordManager.Lock.SAFETY));
        start(GenerationService.Generation.G5);
        // After the next start the cleared SAFETY password stays cleared, while GENERAL is still
        // defined.
        assertFalse(get(PasswordManager.class).isPasswordDefined(PasswordManager.Lock.SAFETY));
        assertTrue(get(PasswordManager.class).isPasswordDefined(PasswordManager.Lock.GENERAL));
    }

    @Test
    public void simplePasswordFactorySharesOnlyTheGeneralPassword() {
        PasswordManager passwordManager = new PasswordManagerImpl(new SimplePasswordFactory(), new EventManager());
        passwordManager.setNewPassword(PasswordManager.Lock.GENERAL, "general");
        passwordManager.setNewPassword(PasswordManager.Lock.SAFETY, "secret");
        assertTrue(passwordManager.verifyPassword(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, "general"));
        // With this factory the SAFETY password is not kept at all, while the GENERAL one also
        // serves the set-password-panel lock.
        assertFalse(passwordManager.isPasswordDefined(PasswordManager.Lock.SAFETY));
    }
}
