/*
 * Sets up the shared password panel for the GENERAL lock. The same lock is both set and checked as
 * the current password, the Clear button is offered, and success is shown only in the status text,
 * with no balloon. The title and description come from the TextResource that the view context
 * supplies.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Single shared panel for the operational mode password, which is the GENERAL password.
 */
@Singleton
public class OperationalModePasswordPanel extends PasswordPanel {

    /**
     * Every component name starts with this prefix, so the apply button is named
     * "operational.mode.password.apply" and can be found by name in the component tree.
     */
    public static final PasswordPanelNames OPERATIONAL_MODE_PASSWORD_NAMES = new PasswordPanelNames("operational.mode.password");

    @Inject
    public OperationalModePasswordPanel(PasswordManager passwordManager, ViewContext viewContext) {
        super(passwordManager, viewContext, new PasswordPanelOptions(OPERATIONAL_MODE_PASSWORD_NAMES,
                ((TextResource) viewContext.getTextResource(TextResource.class)).operationalModePasswordTitle(),
                ((TextResource) viewContext.getTextResource(TextResource.class)).operationalModePasswordDescription(),
                PasswordManager.Lock.GENERAL, PasswordManager.Lock.GENERAL, CanClear.YES, ShowBalloonOnSuccess.NO));
    }
}
