/*
 * An AWT canvas with an off-screen VolatileImage buffer sized to the canvas, plus a helper that
 * draws an error text.
 */
package gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.VolatileImage;

public class BasicViewCanvas extends Canvas {

    protected Dimension panelSize;
    protected VolatileImage bgImage;
    protected Graphics2D bg;
    
    public BasicViewCanvas() {
        super();
    }

    protected void setPaint() {
        panelSize  = getSize();
        // createVolatileImage returns null while the canvas is not displayable, so setPaint must
        // run after the canvas is shown.
        bgImage = createVolatileImage(panelSize.width, panelSize.height);
        bg = bgImage.createGraphics();
    }

    protected void drawErrorMessage(Graphics2D g, String message) {
        if (message != null) {
            g.drawString("Error:", 3, 20);
            g.drawString(message, 10, 40);
        } else {
            g.drawString("map paint error", 3, 20);
        }
    }
}
