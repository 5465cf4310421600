// Stands in for the host: the operational modes of the robot.
package com.ur.view.constants.dev;

public enum OperationalMode {
    AUTOMATIC, MANUAL
}
