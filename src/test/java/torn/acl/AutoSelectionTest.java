/*
 * Checks that DefaultListSelector's auto-selection picks the first item only once its pane is
 * shown, both for a plain list and for a model that starts loading the first time its state is
 * asked for and fills itself about 300 ms later.
 */
package torn.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import torn.acl.event.DataTransferEvent;
import torn.acl.model.DataAccessState;

public class AutoSelectionTest {

    /**
     * One frame per test, closed after each test.
     */
    private final ShownFrame frame = new ShownFrame();

    @After
    public void close() throws Exception {
        frame.close();
    }

    @Test
    public void theFirstItemIsSelectedOnlyOnceTheListIsShown() throws Exception {
        DefaultListSelector selector = new DefaultListSelector(new JList<Object>(AsyncModels.list("a", "b")));
        selector.setAutoSelectionEnabled(true);
        // Enabling auto-selection selects nothing while the pane is not shown.
        assertNull(selector.getSelectedItem());

        frame.show(selector.getPane());
        assertEquals("a", ShownFrame.awaitItem(selector, "a"));
    }

    @Test
    public void aModelThatLoadsOnFirstAccessEndsWithItsFirstItemSelected() throws Exception {
        AsyncModels.ListData model = new AsyncModels.ListData() {
            private boolean started;

            // The first query starts the load: it marks the model waiting and returns WAITING, so
            // the list sees a waiting, empty model.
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
                        // Runs on the event thread; the state is READY before the items are added,
                        // so listeners of those add events already see a ready model.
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

        frame.show(selector.getPane());
        assertEquals("a", ShownFrame.awaitItem(selector, "a"));
    }
}
