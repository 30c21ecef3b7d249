/*
 * Checks CascadeSelector over two list selectors, a master of categories and a detail refilled by
 * the handler: selecting a detail item sets the master first and fires one vetoable and one
 * completed event, and a master change that would clear the detail can be vetoed through the
 * cascade.
 */
package torn.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

import torn.util.VetoException;

public class CascadeSelectorTest {

    private final DefaultListModel<Object> items = new DefaultListModel<Object>();
    private final DefaultListSelector master = new DefaultListSelector(new JList<Object>(AsyncModels.list("fruit", "tool")));
    private final DefaultListSelector detail = new DefaultListSelector(new JList<Object>(items));
    private final List<String> events = new ArrayList<String>();

    /** Tools start with "h"; a new category refills the detail's model. */
    private final CascadeSelector cascade = new CascadeSelector(master, detail, new CascadeSelector.CascadeHandler() {
        // Allows every change of the detail selection.
        public boolean willDetailSelectionChange(CascadeSelector source, Object oldItem, Object newItem) {
            return true;
        }
        public void adjustMasterSelector(CascadeSelector source, Object newItem) {
            try {
                // Picks the category by first letter: "hammer" gives "tool", anything else
                // "fruit"; a veto here becomes an unchecked failure.
                master.setSelectedItem(newItem.toString().startsWith("h") ? "tool" : "fruit");
            } catch (VetoException e) {
                throw new IllegalStateException(e);
            }
        }
        public void adjustDetailSelector(CascadeSelector source, Object newItem) {
            // Clearing removes the detail's old items, so its selection is lost; "tool" gives
            // hammer and hoe, any other category apple and pear.
            items.clear();
            for (String item : "tool".equals(newItem) ? new String[] {"hammer", "hoe"} : new String[] {"apple", "pear"})
                items.addElement(item);
        }
    });

    public CascadeSelectorTest() {
        master.setSelectionUpdatePolicy(SelectionUpdatePolicy.ALWAYS);
        detail.setSelectionUpdatePolicy(SelectionUpdatePolicy.ALWAYS);
        // Vetoable events are recorded as "will old>new", completed ones as "old>new", so their
        // order is checked together.
        cascade.addVetoableItemSelectionListener(e -> events.add("will " + e.getOldItem() + ">" + e.getNewItem()));
        cascade.addItemSelectionListener(e -> events.add(e.getOldItem() + ">" + e.getNewItem()));
    }

    @Test
    public void selectingADetailItemAdjustsTheMasterFirstAndFiresOnce() throws VetoException {
        cascade.setSelectedItem("hammer");

        assertEquals("tool", master.getSelectedItem());
        assertEquals("hammer", detail.getSelectedItem());
        assertEquals("hammer", cascade.getSelectedItem());
        // Master and detail both changed, yet the cascade reports one vetoable and one completed
        // event.
        assertEquals(Arrays.asList("will null>hammer", "null>hammer"), events);
    }

    @Test
    public void aMasterChangeThatEmptiesTheDetailCanBeVetoedThroughTheCascade() throws VetoException {
        cascade.setSelectedItem("hammer");
        events.clear();
        // Added after the first selection, so it vetoes only the next change.
        cascade.addVetoableItemSelectionListener(e -> { throw new VetoException(); });

        try {
            // Selecting "fruit" would refill the detail and clear "hammer", so the cascade asks
            // its vetoable listeners about hammer>null and the veto comes out of the master's own
            // call.
            master.setSelectedItem("fruit");
            fail("veto expected");
        } catch (VetoException expected) {
        }
        // Only the vetoable event fired; the master stays "tool" and the cascade keeps "hammer".
        assertEquals(Arrays.asList("will hammer>null"), events);
        assertEquals("tool", master.getSelectedItem());
        assertEquals("hammer", cascade.getSelectedItem());
    }
}
