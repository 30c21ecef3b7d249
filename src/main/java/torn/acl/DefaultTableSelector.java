/*
 * Connects a JTable to a ListSelectionManager through a local ControlWrapper that turns rows into
 * items and back via the current TableRowMapper, scrolls rows into view and listens to the table
 * model. Both constructors reject a null mapper and store it before building the manager, because
 * the wrapper reads the rowMapper field on every lookup. For the same reason, setTableRowMapper
 * affects later lookups without rebuilding anything.
 */
package torn.acl;

import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Selectors for JTable.
 */
public class DefaultTableSelector
    extends DefaultSelector
    implements DefaultSelectorCapabilities {


    /**
     * Never null after construction, since both constructors and the setter reject null.
     */
    private TableRowMapper rowMapper;


    public DefaultTableSelector(TableRowMapper mapper) {
        if (mapper == null) throw new IllegalArgumentException("null rowMapper");
        this.rowMapper = mapper;
        // createDefaultTable runs inside this constructor, so a subclass override runs before that
        // subclass's own fields are initialised.
        init(createDefaultTable());
    }

    public DefaultTableSelector(JTable table, TableRowMapper rowMapper) {
        if (rowMapper == null) throw new IllegalArgumentException("null rowMapper");
        this.rowMapper = rowMapper;
        init(table);
    }

    /**
     * Creates default table instance.
     * Subclasses may override this method to specify another table subclass to be created.
     */
    protected JTable createDefaultTable() {
        return new ACLTable();
    }

    private void init(JTable table) {
        // Local class that captures the table parameter and reads the outer rowMapper and
        // selectionManager fields on each call.
        class TableWrapper
            extends ListSelectionManager.ControlWrapper
            implements TableModelListener {

            public int itemToIndex(Object item) {
                return rowMapper.getRowForItem(table.getModel(), item);
            }

            public Object indexToItem(int row) {
                return rowMapper.getItemForRow(table.getModel(), row);
            }

            public void scrollToVisible(int row) {
                // Uses column 0 with spacing included, so only the row's vertical position matters
                // for scrolling.
                Rectangle r = table.getCellRect(row, 0, true);
                if (r != null) {
                    table.scrollRectToVisible(r);
                }
            }

            public void setSelectionModel(ListSelectionModel selectionModel) {
                table.setSelectionModel(selectionModel);
            }

            public Object getDataModel() {
                return table.getModel();
            }

            public void startListeningTo(Object dataModel) {
                ((TableModel) dataModel).addTableModelListener(this);
            }

            public void stopListeningTo(Object dataModel) {
                ((TableModel) dataModel).removeTableModelListener(this);
            }

            public void addPropertyChangeListener(PropertyChangeListener l) {
                table.addPropertyChangeListener(l);
            }

            public int getItemCount(Object dataModel) {
                return ((TableModel) dataModel).getRowCount();
            }


            /**
             * Only UPDATE events resynchronise the selection here; the cast holds because init
             * always installs a ListSelectionManager.
             */
            public void tableChanged(TableModelEvent e) {
                if (e.getType() == TableModelEvent.UPDATE) {
                    ((ListSelectionManager) selectionManager).adjustAfterModelUpdate();
                }
            }

        }

        // The manager's constructor installs itself as the table's selection model and listens to
        // its properties, before the base init stores the table and the manager.
        init(table, new ListSelectionManager(this, new TableWrapper()));
    }


    public void setTableRowMapper(TableRowMapper rowMapper) {
        if (rowMapper == null) throw new IllegalArgumentException("null rowMapper");
        this.rowMapper = rowMapper;
    }

    public TableRowMapper getTableRowMapper() {
        return rowMapper;
    }


}
