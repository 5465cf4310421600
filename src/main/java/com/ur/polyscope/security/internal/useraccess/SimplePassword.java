/*
 * Holds a password as plain text in memory only. It starts empty, so nothing is defined until it
 * is set. Verification compares the candidate directly, with no scrambling, and nothing survives
 * the instance.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.util.persist.Password;

public class SimplePassword implements Password {

    private String password = "";

    @Override
    public void setPassword(String passwordFromClient) {
        this.password = passwordFromClient;
    }

    @Override
    public void clearPassword() {
        password = "";
    }

    @Override
    public boolean verifyPassword(String passwordFromClient) {
        return EqualsUtil.equals(password, passwordFromClient);
    }

    @Override
    public boolean isPasswordDefined() {
        // Null or empty both count as undefined, so setting "" is the same as clearing.
        return !StringUtils.isNullOrEmpty(password);
    }
}
