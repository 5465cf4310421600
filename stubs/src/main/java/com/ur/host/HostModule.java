// Stands in for the host: the host's own bindings that this bundle's classes need.
package com.ur.host;

import com.google.inject.AbstractModule;
import com.ur.lang.resources.LocaleProvider;
import com.ur.polyscope.security.ClosePopup;
import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.security.UserRoleManager;

import java.util.Locale;

public class HostModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(UserRoleManager.class).to(HostUserRoleManager.class);
        bind(KickToScreen.class).to(HostKickToScreen.class);
        bind(ClosePopup.class).to(HostClosePopup.class);
        bind(LocaleProvider.class).toInstance(new LocaleProvider() {
            @Override
            public Locale getLocale() {
                return Locale.getDefault();
            }
        });
    }
}
