package torn.acl;

import javax.swing.table.TableModel;

/** Uniformed access to data model */
public interface TableRowMapper {

    /** Retrieves value for specified index */
    Object getItemForRow(TableModel model, int row); // NOTE: should never be confused with TableModel.getValueAt()

    /** Returns row for the item or -1 if not found */
    int getRowForItem(TableModel model, Object item);

}
