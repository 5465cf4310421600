// Stands in for the host: flips the GUI to the Run screen.
package com.ur.host;

import com.ur.polyscope.security.KickToScreen;
import com.ur.swing.FlipManager;
import com.ur.swing.SwingUtil;

import javax.inject.Inject;

public class HostKickToScreen implements KickToScreen {

    private final FlipManager flipManager;

    @Inject
    public HostKickToScreen(FlipManager flipManager) {
        this.flipManager = flipManager;
    }

    @Override
    public void kickToRunScreen() {
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                flipManager.switchToRunScreen();
            }
        });
    }
}
