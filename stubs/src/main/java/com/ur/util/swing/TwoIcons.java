// Stands in for the host: two icons side by side, 4 px apart.
package com.ur.util.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class TwoIcons implements Icon {

    private final Icon first;
    private final Icon second;
    private final int width;
    private final int height;

    public TwoIcons(Icon first, Icon second, int width, int height) {
        this.first = first;
        this.second = second;
        this.width = width;
        this.height = height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        first.paintIcon(c, g, x, y);
        second.paintIcon(c, g, x + first.getIconWidth() + 4, y);
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
