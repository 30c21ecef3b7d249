/*
 * Extends JList so that, when its model implements AsynchronousDataAccess, an
 * AsynchronousTransferSupport bound to the list receives that model as its data access proxy. Each
 * size query, paint and validate call goes to the support first. A non-null size or a true result
 * from the support replaces the JList behaviour; otherwise the JList implementation runs.
 */
package torn.acl;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

import torn.acl.model.AsynchronousDataAccess;
import torn.acl.util.AsynchronousTransferSupport;

/**
 * Asynchronous content loading of {@link javax.swing.JList JList}.
 */
public class ACLList extends JList {

	/**
	 * Field initializers run after the JList constructor returns, so this support exists on every
	 * instance, and the ListModel constructor attaches an asynchronous model to it itself.
	 */
	private AsynchronousTransferSupport support = new AsynchronousTransferSupport(this);

	public ACLList() { }

	public ACLList(Object[] listData) {
		super(listData);
	}

	public ACLList(Vector listData) {
		super(listData);
	}

	public ACLList(ListModel dataModel) {
		super(dataModel);
		if (dataModel instanceof AsynchronousDataAccess) {
			support = new AsynchronousTransferSupport(this);
			support.setDataAccessProxy((AsynchronousDataAccess) dataModel);
		}
	}

	/**
	 * A non-asynchronous model clears the proxy but keeps the support for reuse, and the proxy is
	 * switched before the superclass installs the new model.
	 */
	public void setModel(ListModel dataModel) {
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

	public void paint(Graphics g) {
		if (support!=null && support.paint(g)) return;
		super.paint(g);
	}

	public void validate() {
		if (support!=null && support.validate()) return;
		super.validate();
	}

}
