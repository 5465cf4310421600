// Stands in for the host: disposes the dialogs that are open.
package com.ur.host;

import com.ur.polyscope.security.ClosePopup;
import com.ur.swing.SwingUtil;

import java.awt.Dialog;
import java.awt.Window;

public class HostClosePopup implements ClosePopup {

    @Override
    public void requestToClose() {
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof Dialog && window.isShowing()) {
                        window.dispose();
                    }
                }
            }
        });
    }
}
