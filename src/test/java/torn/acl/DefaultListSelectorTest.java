/*
 * Checks DefaultListSelector over a JList of "a" to "e" with the ALWAYS update policy: the order
 * and count of vetoable, item and selection events, a veto leaving the selection as it was,
 * clearing by null, by an unknown item or by removing the row, the current item under multiple
 * selection, and finding an item again after a waiting model moved it.
 */
package torn.acl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

import torn.acl.event.DataTransferEvent;
import torn.acl.event.VetoableItemSelectionListener;
import torn.acl.model.DataAccessState;
import torn.util.VetoException;

public class DefaultListSelectorTest {

    private final DefaultListModel<Object> model = AsyncModels.list("a", "b", "c", "d", "e");
    private final JList<Object> list = new JList<Object>(model);
    private final DefaultListSelector selector = new DefaultListSelector(list);
    /**
     * Item events are recorded as "old>new", vetoable ones as "will old>new".
     */
    private final List<String> events = new ArrayList<String>();

    public DefaultListSelectorTest() {
        selector.setSelectionUpdatePolicy(SelectionUpdatePolicy.ALWAYS);
    }

    private void recordItemEvents() {
        selector.addItemSelectionListener(e -> events.add(e.getOldItem() + ">" + e.getNewItem()));
    }

    @Test
    public void selectingAnItemSelectsItsRowAndFiresVetoableItemAndSelectionEventsOnce() throws VetoException {
        VetoableItemSelectionListener vetoable = e -> events.add("will " + e.getOldItem() + ">" + e.getNewItem());
        selector.addVetoableItemSelectionListener(vetoable);
        // The same vetoable listener is added twice, yet the expected events below hold a single
        // "will" entry.
        selector.addVetoableItemSelectionListener(vetoable);
        recordItemEvents();
        selector.addSelectionListener(e -> events.add("selection"));

        selector.setSelectedItem("b");

        assertEquals(1, list.getSelectedIndex());
        assertEquals("b", selector.getSelectedItem());
        // Vetoable event first, then the item change, then the selection event.
        assertEquals(Arrays.asList("will null>b", "null>b", "selection"), events);
    }

    @Test
    public void aVetoReachesTheCallerAndKeepsTheSelection() throws VetoException {
        selector.setSelectedItem("b");
        // Vetoes every later change.
        selector.addVetoableItemSelectionListener(e -> { throw new VetoException("no"); });
        try {
            selector.setSelectedItem("d");
            fail("veto expected");
        } catch (VetoException expected) {
        }
        // The row stays at index 1, which holds "b".
        assertEquals(1, list.getSelectedIndex());
        assertEquals("b", selector.getSelectedItem());
    }

    @Test
    public void clearingOrAnUnknownItemOrRemovingTheRowClearsTheItemWithOneEvent() throws VetoException {
        selector.setSelectedItem("b");
        recordItemEvents();
        selector.setSelectedItem(null);
        assertEquals(-1, list.getSelectedIndex());
        assertNull(selector.getSelectedItem());

        selector.setSelectedItem("b");
        // An item not in the model clears the selection rather than keeping "b".
        selector.setSelectedItem("zz");
        assertNull(selector.getSelectedItem());

        selector.setSelectedItem("b");
        // Removing the selected element clears the row and the item as well.
        model.removeElement("b");
        assertEquals(-1, list.getSelectedIndex());
        assertNull(selector.getSelectedItem());
        // Each step gives one event: null clears (b>null), reselect (null>b), "zz" clears
        // (b>null), reselect (null>b), removal clears (b>null).
        assertEquals(Arrays.asList("b>null", "null>b", "b>null", "null>b", "b>null"), events);
    }

    @Test
    public void multipleSelectionKeepsTheCurrentItemOrMakesTheFirstNewItemCurrent() throws VetoException {
        selector.setMultipleSelectionEnabled(true);
        selector.setSelectedItem("b");
        recordItemEvents();

        // "b" is still among the selected items, so it stays current and no item event fires.
        selector.setSelectedItems(new Object[] {"b", "d"});
        assertEquals("b", selector.getSelectedItem());
        assertArrayEquals(new Object[] {"b", "d"}, selector.getSelectedItems());
        assertEquals(Arrays.asList(), events);

        // "b" is dropped, so the first new item found, "c", becomes current; "zz" is skipped and
        // "a" is selected without becoming current, and the change fires as two events, b>null
        // then null>c.
        selector.setSelectedItems(new Object[] {"c", "zz", "a"});
        assertEquals("c", selector.getSelectedItem());
        assertEquals(Arrays.asList("b>null", "null>c"), events);

        // Replacing an unselected element changes neither the current item nor the selected items.
        model.set(4, "e2");
        assertEquals("c", selector.getSelectedItem());
        // Selected items come back in model order, "a" before "c", not in the order they were
        // given.
        assertArrayEquals(new Object[] {"a", "c"}, selector.getSelectedItems());
    }

    @Test
    public void anItemMovedWhileTheModelWaitsIsSelectedAgainOnceTheTransferCompletes() throws VetoException {
        AsyncModels.ListData data = new AsyncModels.ListData();
        data.addElement("a");
        data.addElement("b");
        // The selector keeps working on the same JList after its model is swapped.
        list.setModel(data);
        selector.setSelectedItem("b");

        data.access.state = DataAccessState.WAITING;
        // Swapped while waiting: "b" moves from index 1 to 0.
        data.set(0, "b");
        data.set(1, "a");
        data.access.fire(DataAccessState.READY, DataTransferEvent.TRANSFER_COMPLETED);
        // On completion the selector finds "b" again by value and selects its new row.
        assertEquals(0, list.getSelectedIndex());
        assertEquals("b", selector.getSelectedItem());
    }
}
