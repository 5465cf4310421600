// Stands in for the host: the setup screens.
package com.ur.polyscope.settings;

public enum SetupPanel {
    SET_PASSWORD, SET_OPERATIONAL_MODE_PASSWORD, SET_SAFETY_PASSWORD
}
