/*
 * Checks that DefaultTableSelector keeps the JTable's selected row and its selected item in step,
 * given a mapper that treats a row's first cell as its item. JUnit builds a new instance for each
 * test method, so each test gets a fresh three-row model, table and selector. The constructor sets
 * the ALWAYS policy before either test runs, and the second test switches to NEVER to show the
 * opposite outcome.
 */
package torn.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.Test;

import torn.util.VetoException;

public class DefaultTableSelectorTest {

    /** The caller's mapper: a row's item is its first cell. */
    private static final TableRowMapper FIRST_CELL = new TableRowMapper() {
        public Object getItemForRow(TableModel model, int row) {
            return model.getValueAt(row, 0);
        }
        public int getRowForItem(TableModel model, Object item) {
            // A linear scan that compares cell values with equals and returns -1 when no row holds
            // the item, for example when looking for c after it became c2.
            for (int row = 0; row < model.getRowCount(); row++) {
                if (model.getValueAt(row, 0).equals(item)) return row;
            }
            return -1;
        }
    };

    private static DefaultTableModel rows(Object... items) {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"name"}, 0);
        for (Object item : items) model.addRow(new Object[] {item});
        return model;
    }

    private final DefaultTableModel model = rows("a", "b", "c");
    private final JTable table = new JTable(model);
    private final DefaultTableSelector selector = new DefaultTableSelector(table, FIRST_CELL);

    public DefaultTableSelectorTest() {
        selector.setSelectionUpdatePolicy(SelectionUpdatePolicy.ALWAYS);
    }

    @Test
    public void theSelectedItemFollowsClicksAndSurvivesModelChanges() throws VetoException {
        selector.setSelectedItem("b");
        assertEquals(1, table.getSelectedRow());

        table.changeSelection(2, 0, false, false);
        assertEquals("c", selector.getSelectedItem());

        // Inserting z at row 0 shifts c from row 2 to row 3, and row 2 now holds b, so the
        // selector has to find c again through the mapper.
        model.insertRow(0, new Object[] {"z"});
        model.fireTableDataChanged();
        assertEquals("c", selector.getSelectedItem());
        assertEquals(3, table.getSelectedRow());

        // With a whole new model in place, c is looked up there and found at row 0.
        table.setModel(rows("c", "x"));
        assertEquals("c", selector.getSelectedItem());
        assertEquals(0, table.getSelectedRow());

        // Renaming the only c leaves no row for the selected item, so the item and the row
        // selection both go empty.
        table.getModel().setValueAt("c2", 0, 0);
        assertNull(selector.getSelectedItem());
        assertEquals(-1, table.getSelectedRow());
    }

    @Test
    public void underNeverARefreshClearsTheSelection() throws VetoException {
        selector.setSelectedItem("b");
        selector.setSelectionUpdatePolicy(SelectionUpdatePolicy.NEVER);
        model.fireTableDataChanged();
        assertNull(selector.getSelectedItem());
        assertEquals(-1, table.getSelectedRow());
    }
}
