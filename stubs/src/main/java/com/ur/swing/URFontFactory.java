// Stands in for the host: fonts derived from the default label font.
package com.ur.swing;

import java.awt.Font;

import javax.swing.UIManager;

public class URFontFactory {

    public enum Style {
        BOLD(Font.BOLD);

        private final int awtStyle;

        Style(int awtStyle) {
            this.awtStyle = awtStyle;
        }
    }

    public enum Size {
        LARGE(1.4f), VERY_LARGE(1.7f), HUGE(2.2f);

        private final float scale;

        Size(float scale) {
            this.scale = scale;
        }
    }

    public Font getRelativeFont(Style style, Size size) {
        Font font = UIManager.getFont("Label.font");
        return font.deriveFont(style.awtStyle, font.getSize2D() * size.scale);
    }
}
