package com.ur.polyscope.security.internal.useraccess;

import com.ur.disk.Directories;
import com.ur.polyscope.security.PasswordManager;
import com.ur.util.persist.Password;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * One password a lock, each kept scrambled in its own file under the urcontrol folder. GENERAL
 * and GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL share one, as in SimplePasswordFactory.
 */
public class PasswordFactory implements PasswordObjectFactory {

    private final Map<PasswordManager.Lock, Password> passwords = new EnumMap<PasswordManager.Lock, Password>(PasswordManager.Lock.class);
    private final PasswordScrambler passwordScrambler = new PasswordScrambler();

    @Override
    public synchronized Password getPassword(PasswordManager.Lock lock) {
        PasswordManager.Lock storedLock = lock == PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL
                ? PasswordManager.Lock.GENERAL : lock;
        Password password = passwords.get(storedLock);
        if (password == null) {
            // Each password is read once and kept for the life of the factory.
            File file = new File(Directories.urcontrol(), storedLock.name().toLowerCase() + ".password");
            password = new PersistedPassword(file, passwordScrambler);
            passwords.put(storedLock, password);
        }
        return password;
    }
}
