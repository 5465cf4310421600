/*
 * Registers OperationalModePasswordPanel as the SET_OPERATIONAL_MODE_PASSWORD setup action, titled
 * from setOperationalModePassword. It tags the card with the PASSWORD settings section, the
 * PASSWORD security id and the same help id as the set-password card.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class OperationalModeActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public OperationalModeActionPanelDefinition(TextResource textResource, OperationalModePasswordPanel cardPanel) {
        super(textResource.setOperationalModePassword(), SetupPanel.SET_OPERATIONAL_MODE_PASSWORD, cardPanel);
        cardPanel.putClientProperty("SettingsSectionName", SettingsSectionName.PASSWORD);
        cardPanel.putClientProperty("securityId", LockableRestrictedPoint.PASSWORD);
        cardPanel.putClientProperty("helpId", "gui:initialization_password");
    }
}
