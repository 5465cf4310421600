// Stands in for the host: an action whose enabling and running go through an interceptor.
package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class InterceptableAction extends AbstractAction {

    private final FlipManager flipManager;
    private final boolean requiresImmediateDenial;
    private ActionInterceptor interceptor = new ActionInterceptor.Default(this);

    public InterceptableAction(String name, FlipManager flipManager, boolean requiresImmediateDenial) {
        super(name);
        this.flipManager = flipManager;
        this.requiresImmediateDenial = requiresImmediateDenial;
    }

    public void setInterceptor(ActionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        interceptor.interceptActionPerformed(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        interceptor.interceptSetEnabled(enabled);
    }

    /**
     * What the action really does.
     */
    public abstract void doActionPerformed(ActionEvent event);

    public void doSetEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public boolean requiresImmediateDenial() {
        return requiresImmediateDenial;
    }

    public FlipManager getFlipManager() {
        return flipManager;
    }
}
