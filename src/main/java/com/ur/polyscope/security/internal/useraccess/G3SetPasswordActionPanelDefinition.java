/*
 * Registers SetPasswordPanel as the SET_PASSWORD setup action with the set-password title, and
 * tags that card with a help id and the PASSWORD security id through Swing client properties.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class G3SetPasswordActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public G3SetPasswordActionPanelDefinition(TextResource resource, SetPasswordPanel cardPanel) {
        super(resource.setPassword(), SetupPanel.SET_PASSWORD, cardPanel);
        cardPanel.putClientProperty("helpId", "gui:initialization_password");
        cardPanel.putClientProperty("securityId", LockableRestrictedPoint.PASSWORD);
    }
}
