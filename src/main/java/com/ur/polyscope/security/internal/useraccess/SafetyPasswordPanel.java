/*
 * A single shared panel that configures the base password panel for the safety lock. It uses the
 * "safety.password" name prefix and passes SAFETY for both lock arguments. Clearing is turned off,
 * and a success balloon is requested.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SafetyPasswordPanel extends PasswordPanel {

    public static final PasswordPanelNames SAFETY_PASSWORD_NAMES = new PasswordPanelNames("safety.password");

    @Inject
    public SafetyPasswordPanel(PasswordManager passwordManager, ViewContext viewContext) {
        // The title and description are both looked up from the view context's TextResource, so
        // the shown text follows that resource.
        super(passwordManager, viewContext, new PasswordPanelOptions(SAFETY_PASSWORD_NAMES,
                ((TextResource) viewContext.getTextResource(TextResource.class)).safetyPwSetSafetyPassword(),
                ((TextResource) viewContext.getTextResource(TextResource.class)).safetyPasswordDescription(),
                PasswordManager.Lock.SAFETY, PasswordManager.Lock.SAFETY, CanClear.NO, ShowBalloonOnSuccess.YES));
    }
}
