// Stands in for the host: the sections of the settings.
package com.ur.polyscope.settings;

public enum SettingsSectionName {
    PASSWORD
}
