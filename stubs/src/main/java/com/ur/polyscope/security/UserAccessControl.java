// Stands in for the host: the operational-mode arbitration that this bundle implements.
package com.ur.polyscope.security;

import com.ur.view.constants.dev.OperationalMode;

public interface UserAccessControl {

    OperationalModeSource getCurrentOperationalModeSource();

    OperationalMode getCurrentOperationalMode();

    boolean isActive(OperationalModeSource operationalModeSource);

    void setActive(OperationalModeSource operationalModeSource);

    void setInactive(OperationalModeSource operationalModeSource);

    boolean canSetOperationalMode(OperationalModeSource operationalModeSource);

    void setOperationalMode(OperationalModeSource operationalModeSource, OperationalMode operationalMode);

    boolean isRemoteControlActive();
}
