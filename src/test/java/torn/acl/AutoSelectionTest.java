package torn.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import torn.acl.event.DataTransferEvent;
import torn.acl.model.DataAccessState;

/**
 * Shows the selectors' panes in a window, so it needs a display (Xvfb on a machine without one).
 */
public class AutoSelectionTest {

    private final JFrame frame = new JFrame();

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    static <T> T onEventThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    void show(Component pane) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.add(pane);
            frame.pack();
            frame.setVisible(true);
        });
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

    @Test
    public void theFirstItemIsSelectedOnlyOnceTheListIsShown() throws Exception {
        DefaultListSelector selector = new DefaultListSelector(new JList<Object>(AsyncModels.list("a", "b")));
        selector.setAutoSelectionEnabled(true);
        assertNull(selector.getSelectedItem());

        show(selector.getPane());
        assertEquals("a", awaitItem(selector, "a"));
    }

    @Test
    public void aModelThatLoadsOnFirstAccessEndsWithItsFirstItemSelected() throws Exception {
        AsyncModels.ListData model = new AsyncModels.ListData() {
            private boolean started;

            public DataAccessState getDataAccessState() {
                if (!started) {
                    started = true;
                    access.state = DataAccessState.WAITING;
                    new Thread(() -> {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            return;
                        }
                        SwingUtilities.invokeLater(() -> {
                            access.state = DataAccessState.READY;
                            addElement("a");
                            addElement("b");
                            access.fire(DataAccessState.READY, DataTransferEvent.TRANSFER_COMPLETED);
                            fireContentsChanged(this, 0, getSize() - 1);
                        });
                    }).start();
                }
                return super.getDataAccessState();
            }
        };
        DefaultListSelector selector = new DefaultListSelector(new ACLList(model));
        selector.setAutoSelectionEnabled(true);

        show(selector.getPane());
        assertEquals("a", awaitItem(selector, "a"));
    }
}
