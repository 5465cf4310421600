/*
 * Keeps a password in memory in scrambled form and mirrors it to a file, so it is reloaded when a
 * new instance is built on the same file. The constructor reads the file once. Setting a password
 * scrambles it and writes the file, and clearing deletes the file. Verification scrambles the
 * candidate the same way and compares the two scrambled strings.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.util.persist.FileUtils;
import com.ur.util.persist.Password;

import java.io.File;

public class PersistedPassword implements Password {

    private final File file;
    private String password;
    private final PasswordScrambler passwordScrambler;

    public PersistedPassword(File file, PasswordScrambler passwordScrambler) {
        this.file = file;
        this.passwordScrambler = passwordScrambler;
        // Must run before any other method: it sets the field that verify and isPasswordDefined
        // read.
        readFromFile();
    }

    @Override
    public void setPassword(String passwordFromClient) {
        // Only the scrambled form is held and written, never the client's text.
        password = passwordScrambler.scramblePassword(passwordFromClient);
        writeToFile();
    }

    @Override
    public void clearPassword() {
        if (file.exists()) {
            file.delete();
        }
        // Reset to empty rather than null, so isPasswordDefined reports false.
        password = "";
    }

    @Override
    public boolean verifyPassword(String passwordFromClient) {
        String passwordToVerify = passwordScrambler.scramblePassword(passwordFromClient);
        return EqualsUtil.equals(password, passwordToVerify);
    }

    @Override
    public boolean isPasswordDefined() {
        return !StringUtils.isNullOrEmpty(password);
    }

    private void writeToFile() {
        FileUtils.writeToFile(password, file);
    }

    private void readFromFile() {
        if (file.exists()) {
            // An existing file with no readable content falls back to the empty default, which
            // counts as undefined.
            password = FileUtils.readFromFile(file, "");
        } else {
            password = "";
        }
    }
}
