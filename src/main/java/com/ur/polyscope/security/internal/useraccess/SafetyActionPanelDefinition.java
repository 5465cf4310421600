/*
 * Registers the safety-password panel as a setup action panel, titled with the safety-password
 * text and keyed by SET_SAFETY_PASSWORD.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class SafetyActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public SafetyActionPanelDefinition(TextResource textResource, SafetyPasswordPanel cardPanel) {
        super(textResource.setSafetyPassword(),
              SetupPanel.SET_SAFETY_PASSWORD, cardPanel);
        // Tags the injected panel with its settings section, restriction point and help key, so
        // code that looks these up by property name can find them.
        cardPanel.putClientProperty(SettingsSectionName.class.getSimpleName(), SettingsSectionName.PASSWORD);
        cardPanel.putClientProperty("securityId", LockableRestrictedPoint.PASSWORD);
        cardPanel.putClientProperty("helpId", "gui:safety_password_settings");
    }
}
