// Stands in for the host: a setup screen with its title and menu entry.
package com.ur.swing.platform;

import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.CardPanel;

public class ActionPanelDefinition {

    private final String title;
    private final SetupPanel setupPanel;
    private final CardPanel cardPanel;

    public ActionPanelDefinition(String title, SetupPanel setupPanel, CardPanel cardPanel) {
        this.title = title;
        this.setupPanel = setupPanel;
        this.cardPanel = cardPanel;
    }

    public String getTitle() {
        return title;
    }

    public SetupPanel getSetupPanel() {
        return setupPanel;
    }

    public CardPanel getCardPanel() {
        return cardPanel;
    }
}
