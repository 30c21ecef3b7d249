/*
 * Extends JTable so that an AsynchronousTransferSupport is created the first time an
 * AsynchronousDataAccess model is set, and that model becomes its data access proxy. Size queries,
 * paint and validate go to the support first when it exists. A non-null size or a true result from
 * the support replaces the JTable behaviour; otherwise JTable runs as usual. Setting a plain
 * TableModel later clears the proxy but keeps the support object for reuse.
 */
package torn.acl;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import torn.acl.model.AsynchronousDataAccess;
import torn.acl.util.AsynchronousTransferSupport;

/**
 * Asynchronous content loading of {@link javax.swing.JTable JTable}.
 */
public class ACLTable extends JTable {

	/**
	 * This field has no initializer, so a support created by setModel while the JTable constructor
	 * runs is not overwritten when super() returns. It stays null until an AsynchronousDataAccess
	 * model is set, and every override below checks for that.
	 */
	private AsynchronousTransferSupport support;

	public ACLTable() { }

	public ACLTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public ACLTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	public ACLTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}

	public ACLTable(TableModel dataModel) {
		super(dataModel);
	}

	public ACLTable(TableModel dataModel, TableColumnModel columnModel) {
		super(dataModel, columnModel);
	}

	public ACLTable(TableModel dataModel, TableColumnModel columnModel,
		ListSelectionModel selectionModel) {

		super(dataModel, columnModel, selectionModel);
	}

	public void setModel(TableModel dataModel) {
		if (dataModel instanceof AsynchronousDataAccess) {
			if (support==null) support = new AsynchronousTransferSupport(this);
			support.setDataAccessProxy((AsynchronousDataAccess) dataModel);
		} else if (support!=null) {
			support.setDataAccessProxy(null);
		}
		super.setModel(dataModel);
	}

	public Dimension getMinimumSize() {
		if (support!=null) {
			Dimension dim = support.getMinimumSize();
			if (dim!=null) return dim;
		}
		return super.getMinimumSize();
	}

	public Dimension getPreferredSize() {
		if (support!=null) {
			Dimension dim = support.getPreferredSize();
			if (dim!=null) return dim;
		}
		return super.getPreferredSize();
	}

	public Dimension getMaximumSize() {
		if (support!=null) {
			Dimension dim = support.getMaximumSize();
			if (dim!=null) return dim;
		}
		return super.getMaximumSize();
	}

	public Dimension getPreferredScrollableViewportSize() {
		if (support!=null) {
			Dimension dim = support.getPreferredScrollableViewportSize();
			if (dim!=null) return dim;
		}
		return super.getPreferredScrollableViewportSize();
	}

	/**
	 * Returns early when the support reports that it has painted the table; with no support or a
	 * false result, JTable paints normally.
	 */
	public void paint(Graphics g) {
		if (support!=null && support.paint(g)) return;
		super.paint(g);
	}

	public void validate() {
		if (support!=null && support.validate()) return;
		super.validate();
	}

}
