/*
 * Password card for the GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL lock, registered at the
 * EnterPassword extension point, with the general enter-password header.
 */
package com.ur.polyscope.security.internal.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.URFontFactory;
import com.ur.swing.extensible.ExtensionPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ExtensionPoint(value = "EnterPassword")
public class EnterGeneralWhenEnteringPasswordPanel extends EnterPasswordPanel {

    @Inject
    public EnterGeneralWhenEnteringPasswordPanel(PasswordManager passwordManager, URFontFactory fontFactory, TextResource textResource) {
        super(textResource, passwordManager, fontFactory, new EnterPasswordPanelOptions(textResource.enterPassword()));
    }

    @Override
    public void enter(Object o) {
        // Whatever is passed in, the base class gets this lock; GoToEnterPasswordImpl does not
        // route any lock to this panel.
        super.enter(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL);
    }
}
