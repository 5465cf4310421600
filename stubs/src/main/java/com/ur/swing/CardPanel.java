// Stands in for the host: one screen of the FlipManager.
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    private FlipManager flipManager;

    /**
     * Called when the FlipManager shows this card.
     */
    public void enter(Object context) {
    }

    /**
     * Called when the FlipManager leaves this card.
     */
    public Object exit() {
        return null;
    }

    public FlipManager getFlipManager() {
        return flipManager;
    }

    void setFlipManager(FlipManager flipManager) {
        this.flipManager = flipManager;
    }

    public void navigateBack() {
        flipManager.goBack();
    }
}
