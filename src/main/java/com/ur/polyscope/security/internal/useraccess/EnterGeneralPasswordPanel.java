/*
 * Password card for the GENERAL lock, registered at the EnterPassword extension point, with the
 * general enter-password header.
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
public class EnterGeneralPasswordPanel extends EnterPasswordPanel {

    @Inject
    public EnterGeneralPasswordPanel(PasswordManager passwordManager, URFontFactory fontFactory, TextResource textResource) {
        super(textResource, passwordManager, fontFactory, new EnterPasswordPanelOptions(textResource.enterPassword()));
    }

    @Override
    public void enter(Object o) {
        // The argument is ignored; the base class always gets Lock.GENERAL, so verification uses
        // that lock.
        super.enter(PasswordManager.Lock.GENERAL);
    }
}
