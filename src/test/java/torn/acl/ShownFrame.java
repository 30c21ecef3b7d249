package torn.acl;

import java.awt.Component;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A window that shows a selector's pane, for the tests that need a display (Xvfb on a machine
 * without one).
 */
final class ShownFrame {

    private final JFrame frame = new JFrame();

    void show(Component pane) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.add(pane);
            frame.pack();
            frame.setVisible(true);
        });
    }

    void close() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    static <T> T onEventThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Waits up to five seconds for the selector's item to become the expected one. */
    static Object awaitItem(Selector selector, Object expected) throws Exception {
        Object item = null;
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            item = onEventThread(selector::getSelectedItem);
            if (expected.equals(item)) break;
        }
        return item;
    }
}
