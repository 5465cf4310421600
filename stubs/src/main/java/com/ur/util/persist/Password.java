// Stands in for the host: a password that can be set, cleared and verified.
package com.ur.util.persist;

public interface Password {

    void setPassword(String passwordFromClient);

    void clearPassword();

    boolean verifyPassword(String passwordFromClient);

    boolean isPasswordDefined();
}
