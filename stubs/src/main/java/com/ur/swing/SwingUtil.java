// Stands in for the host: runs Swing work on the event dispatch thread.
package com.ur.swing;

import javax.swing.SwingUtilities;

public final class SwingUtil {

    private SwingUtil() {
    }

    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
