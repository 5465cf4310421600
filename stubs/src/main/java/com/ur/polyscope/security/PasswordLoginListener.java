// Stands in for the host: told the outcome of a password request.
package com.ur.polyscope.security;

public interface PasswordLoginListener {

    void onLoginFailure();

    void onLoginSuccess();
}
