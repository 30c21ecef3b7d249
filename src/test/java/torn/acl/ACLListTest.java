/*
 * Checks that ACLList paints its waiting and error states in place of its cells, by comparing its
 * painted output with a plain JList over the same model, and that the wait state appears only
 * after a delay and gives way to the cells once the transfer completes.
 */
package torn.acl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

import torn.acl.event.DataTransferEvent;
import torn.acl.model.DataAccessState;

public class ACLListTest {

    /**
     * One model feeds both the plain JList and the ACLList, so their painted output can be
     * compared directly.
     */
    private final AsyncModels.ListData model = new AsyncModels.ListData();
    private final JList<Object> plain = new JList<Object>(model);
    private final ACLList list;

    public ACLListTest() {
        model.addElement("apple");
        model.addElement("pear");
        list = new ACLList(model);
    }

    @Test
    public void waitingAndErrorStatesArePaintedInsteadOfTheCells() throws Exception {
        int[] items = Painting.paint(plain);
        // The field is set without firing an event, so the wait state must come from reading the
        // state at paint time.
        model.access.state = DataAccessState.WAITING;
        int[] waiting = Painting.paint(list);
        assertFalse(Painting.isBlank(waiting, list));
        assertFalse(Arrays.equals(items, waiting));
        // While waiting, the list asks for no space at all.
        assertEquals(new Dimension(0, 0), list.getPreferredSize());

        model.access.fire(DataAccessState.ERROR, DataTransferEvent.TRANSFER_ERROR);
        int[] error = Painting.paint(list);
        assertFalse(Painting.isBlank(error, list));
        assertFalse(Arrays.equals(waiting, error));
        assertFalse(Arrays.equals(items, error));
    }

    @Test
    public void theWaitStateShowsOnlyAfterTheDelayAndTheItemsOnceReady() throws Exception {
        int[] items = Painting.paint(plain);
        assertArrayEquals(items, Painting.paint(list));

        model.access.fire(DataAccessState.WAITING, DataTransferEvent.TRANSFER_STARTED);
        // Right after the transfer starts, the list paints neither cells nor the wait state.
        assertTrue(Painting.isBlank(Painting.paint(list), list));
        // Sleeps past the delay, then an empty invokeAndWait lets everything already queued on the
        // event thread run before painting.
        Thread.sleep(1200);
        SwingUtilities.invokeAndWait(() -> { });
        int[] waiting = Painting.paint(list);
        assertFalse(Painting.isBlank(waiting, list));
        assertFalse(Arrays.equals(items, waiting));

        model.access.fire(DataAccessState.READY, DataTransferEvent.TRANSFER_COMPLETED);
        assertArrayEquals(items, Painting.paint(list));
        // Once ready, the list again asks for the same space as the plain one.
        assertEquals(plain.getPreferredSize(), list.getPreferredSize());
    }
}
