// Stands in for the host: maps the card classes that callers ask for to the cards that serve them.
package com.ur.swing;

import java.util.Map;

public interface CardPanelMappedContribution {

    Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution();
}
