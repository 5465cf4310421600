// Stands in for the host: sits between an InterceptableAction and its callers.
package com.ur.swing;

import java.awt.event.ActionEvent;

public interface ActionInterceptor {

    void interceptSetEnabled(boolean enabled);

    void interceptActionPerformed(ActionEvent event);

    /**
     * Passes both calls straight on to the action.
     */
    class Default implements ActionInterceptor {

        private final InterceptableAction action;

        public Default(InterceptableAction action) {
            this.action = action;
        }

        @Override
        public void interceptSetEnabled(boolean enabled) {
            action.doSetEnabled(enabled);
        }

        @Override
        public void interceptActionPerformed(ActionEvent event) {
            action.doActionPerformed(event);
        }
    }
}
