// Stands in for the host: the sources that may set the operational mode, lowest priority first.
package com.ur.polyscope.security;

public enum OperationalModeSource {
    NONE, UI, DASHBOARD_SERVER, SAFETY_UI
}
