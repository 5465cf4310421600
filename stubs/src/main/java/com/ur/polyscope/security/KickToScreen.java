// Stands in for the host: sends the user away from a screen they may no longer use.
package com.ur.polyscope.security;

public interface KickToScreen {

    void kickToRunScreen();
}
