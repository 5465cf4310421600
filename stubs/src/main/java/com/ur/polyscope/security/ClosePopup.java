// Stands in for the host: closes the popups that are open.
package com.ur.polyscope.security;

public interface ClosePopup {

    void requestToClose();
}
