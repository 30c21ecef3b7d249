/*
 * Extends JTree so that an AsynchronousTransferSupport is created the first time an
 * AsynchronousDataAccess model is set, and that model becomes its data access proxy. Size queries,
 * paint and validate consult the support first and fall back to JTree when it declines. A later
 * non-asynchronous model clears the proxy but keeps the support.
 */
package torn.acl;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import torn.acl.model.AsynchronousDataAccess;
import torn.acl.util.AsynchronousTransferSupport;

/**
 * Asynchronous content loading of {@link javax.swing.JTree JTree}.
 */
public class ACLTree extends JTree {

	/**
	 * This field has no initializer, so a support assigned by setModel during the JTree
	 * constructor survives after super() returns. It stays null while only plain TreeModels have
	 * been set.
	 */
	private AsynchronousTransferSupport support;

	public ACLTree() { }

	public ACLTree(Object[] value) {
		super(value);
	}

	public ACLTree(Hashtable value) {
		super(value);
	}

	public ACLTree(Vector value) {
		super(value);
	}

	public ACLTree(TreeNode root) {
		super(root);
	}

	public ACLTree(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	public ACLTree(TreeModel dataModel) {
		super(dataModel);
	}

	public void setModel(TreeModel dataModel) {
		if (dataModel instanceof AsynchronousDataAccess) {
			if (support==null) support = new AsynchronousTransferSupport(this);
			support.setDataAccessProxy((AsynchronousDataAccess) dataModel);
		} else if (support!=null) {
			support.setDataAccessProxy(null);
		}
		super.setModel(dataModel);
	}

	/**
	 * A null size from the support means it imposes none, and the JTree computation is used; the
	 * other size getters follow the same rule.
	 */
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
