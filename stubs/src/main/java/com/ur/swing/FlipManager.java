// Stands in for the host: flips between the cards of the GUI and remembers where to go back to.
package com.ur.swing;

import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Singleton
public class FlipManager extends JPanel {

    private final CardLayout layout = new CardLayout();
    private final Map<Class<?>, CardPanel> cards = new LinkedHashMap<Class<?>, CardPanel>();
    private final Map<Class<?>, Class<?>> mapped = new LinkedHashMap<Class<?>, Class<?>>();
    private final Deque<CardPanel> stack = new ArrayDeque<CardPanel>();
    private final RunScreen runScreen = new RunScreen();
    private CardPanel current;

    @Inject
    public FlipManager(Set<CardPanel> cardPanels, Set<CardPanelMappedContribution> contributions) {
        setLayout(layout);
        for (CardPanelMappedContribution contribution : contributions) {
            mapped.putAll(contribution.mappedContribution());
        }
        add(runScreen);
        for (CardPanel cardPanel : cardPanels) {
            add(cardPanel);
        }
        current = runScreen;
    }

    public void add(CardPanel cardPanel) {
        cards.put(cardPanel.getClass(), cardPanel);
        cardPanel.setFlipManager(this);
        add(cardPanel, cardPanel.getClass().getName());
    }

    public CardPanel getCardPanel(Class<?> type) {
        Class<?> resolved = mapped.get(type);
        return cards.get(resolved != null ? resolved : type);
    }

    public CardPanel getCurrentCard() {
        return current;
    }

    /**
     * Shows the card and remembers the current one for going back; false for an unknown card.
     */
    public boolean stackCurrentCardAndSwitchTo(Class<?> type) {
        CardPanel cardPanel = getCardPanel(type);
        if (cardPanel == null) {
            return false;
        }
        stack.push(current);
        show(cardPanel);
        return true;
    }

    /**
     * Back to the card shown before, or to the Run screen when there is none.
     */
    public void goBack() {
        show(stack.isEmpty() ? runScreen : stack.pop());
    }

    public void switchToRunScreen() {
        stack.clear();
        show(runScreen);
    }

    private void show(CardPanel cardPanel) {
        current.exit();
        current = cardPanel;
        cardPanel.enter(null);
        layout.show(this, cardPanel.getClass().getName());
    }

    /**
     * The plain Run screen that the GUI starts on.
     */
    public static class RunScreen extends CardPanel {

        RunScreen() {
            add(new JLabel("Run"));
        }
    }
}
