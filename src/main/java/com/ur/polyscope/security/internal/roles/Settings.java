/*
 * Stores the dashboard operational mode as the dashboardUserProfile property in
 * security.properties through WriteableModuleSettings. The settings are created on first access
 * and shared by every instance through static fields. If security.properties does not yet exist
 * under the user home's .polyscope directory, the value is first copied from gui.properties in the
 * urcontrol directory, or left blank when absent there.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.disk.Directories;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.util.NiceProperties;
import com.ur.util.logging.Log;
import com.ur.util.persist.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.inject.Inject;

public class Settings implements UserProfileSettings {

    private static final String DASHBOARD_USER_PROFILE = "dashboardUserProfile";
    private static final String SETTINGS_FILENAME = "gui.properties";
    public static final String SECURITY_PROPERTIES = "security.properties";

    private static WriteableModuleSettings settings;

    /**
     * Holds the gui.properties contents read during migration; getProperties does not read this
     * field afterwards, and forTestingSetProperties replaces it.
     */
    private static NiceProperties properties;
    
    @Inject
    private Settings() {
    }

    public static NiceProperties getProperties() {
        // The first call decides between the two paths; later calls reuse the same settings
        // object.
        if (settings == null) {
            if (settingsMigrated()) {
                settings = new WriteableModuleSettings(SECURITY_PROPERTIES);
            } else {
                // Migration reads gui.properties and copies only the dashboardUserProfile value
                // into the new settings.
                properties = new NiceProperties(readPropertiesFile(SETTINGS_FILENAME));
                settings = new WriteableModuleSettings(SECURITY_PROPERTIES);
                settings.properties().setProperty(DASHBOARD_USER_PROFILE,
                        properties.getProperty(DASHBOARD_USER_PROFILE, ""));
            }
        }
        return settings.properties();
    }

    private static boolean settingsMigrated() {
        // The migration check looks for the file directly under the user home's .polyscope
        // directory.
        String fileNameAndPath = System.getProperty("user.home") + "/.polyscope/" + SECURITY_PROPERTIES;
        return new File(fileNameAndPath).exists();
    }

    @Override
    public void setDashboardOperationalMode(String profileName) {
        getProperties().setProperty(DASHBOARD_USER_PROFILE, profileName);
    }

    @Override
    public String getDashboardOperationalMode() {
        return getProperties().getProperty(DASHBOARD_USER_PROFILE, "");
    }

    private static Properties readPropertiesFile(String fileName) {
        String fileNameAndPath = Directories.urcontrol() + File.separator + fileName;
        try {
            return FileUtils.readPropertiesFromFile(fileNameAndPath);
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
            Log.error("Error while reading configuration file, '" + fileNameAndPath + "': ", ex);
        }
        return new Properties();
    }

    public static void forTestingSetProperties(Properties properties) {
        // Wraps the given properties, or clears the field on null; the cached settings object is
        // not reset.
        Settings.properties = properties == null ? null : new NiceProperties(properties);
    }

}
