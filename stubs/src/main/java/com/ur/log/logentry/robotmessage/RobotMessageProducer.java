// Stands in for the host: the robot's message log, here the log of the GUI.
package com.ur.log.logentry.robotmessage;

import com.ur.util.logging.Log;

public class RobotMessageProducer {

    public void generateAndNotify(String message) {
        Log.info("Robot message: " + message);
    }
}
