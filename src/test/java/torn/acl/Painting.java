package torn.acl;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Paints a component into an image on the event thread, as the screen would show it.
 */
final class Painting {

    static int[] paint(JComponent component) throws Exception {
        BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            component.setSize(image.getWidth(), image.getHeight());
            Graphics g = image.createGraphics();
            component.paint(g);
            g.dispose();
        });
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    /** True when every pixel is the component's background. */
    static boolean isBlank(int[] pixels, JComponent component) {
        int background = component.getBackground().getRGB();
        for (int pixel : pixels) {
            if (pixel != background) return false;
        }
        return true;
    }
}
