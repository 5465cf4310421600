package com.ur.polyscope.security.internal.roles;

/**
 * This interface will store user profile related settings
 */
public interface UserProfileSettings {

    /**
     * Set current operational mode and persist this value
     *
     * @param operationalModeAsStringRepresentation - operational mode to set
     */
    void setDashboardOperationalMode(String operationalModeAsStringRepresentation);

    /**
     * Get current operational mode in String representation.
     *
     * @return the currently selected dashboard operational mode
     */
    String getDashboardOperationalMode();
}
