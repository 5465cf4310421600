// Stands in for the host: the folders where the robot keeps its files.
package com.ur.disk;

import java.io.File;

public final class Directories {

    private Directories() {
    }

    public static String urcontrol() {
        return System.getProperty("user.home") + File.separator + ".urcontrol";
    }
}
