package torn.acl;

import java.awt.Component;

import javax.swing.JSplitPane;

import torn.acl.event.ItemSelectionEvent;
import torn.acl.event.ItemSelectionListener;
import torn.acl.event.SelectionEvent;
import torn.acl.event.SelectionListener;
import torn.acl.event.VetoableItemSelectionListener;
import torn.util.CollectionUtils;
import torn.util.ListenerList;
import torn.util.VetoException;

/**
 * CascadeSelector cascades two selectors: a master selector and
 * a detail selector whose contents depend on the item selected
 * in the master selector.
 * <p>
 * The selected items of this selector are those of the detail
 * selector. Selecting an item through this selector lets the
 * {@link CascadeHandler CascadeHandler} adjust the master selector
 * first and then selects the item in the detail selector.
 */
public class CascadeSelector extends AbstractSelector {

	public CascadeSelector(Selector master, Selector detail,
		CascadeHandler cascadeHandler) {

		if (master==null || detail==null || cascadeHandler==null) throw new IllegalArgumentException();
		masterSelector = master;
		detailSelector = detail;
		this.cascadeHandler = cascadeHandler;
		// createPane is called from this constructor, so an override runs before subclass fields
		// are initialized.
		pane = createPane(master,detail);
		installHandlers();
	}

	private final Selector masterSelector, detailSelector;
	private final CascadeHandler cascadeHandler;
	private final Component pane;

	/**
	 * This field hides AbstractSelector.listenerList. The inherited add/remove/fire methods use
	 * the superclass field.
	 */
	protected ListenerList listenerList = new ListenerList();

	private boolean masterVetoDisabled = false;
	private boolean detailVetoDisabled = false;

	private boolean selectItemProxyDisabled = false;

	private boolean selectionListenerInstalled = false;

	private void installHandlers() {

		MasterHandler masterHandler = new MasterHandler();
		masterSelector.addVetoableItemSelectionListener(masterHandler);
		masterSelector.addItemSelectionListener(masterHandler);

		DetailHandler detailHandler = new DetailHandler();
		detailSelector.addVetoableItemSelectionListener(detailHandler);
		detailSelector.addItemSelectionListener(detailHandler);
		detailSelector.addSelectionListener(detailHandler);

	}

	/**
	 * Creates the pane returned by {@link #getPane getPane()}.
	 * Subclasses may override it. The default implementation puts
	 * the panes of master and detail selectors into a
	 * {@link javax.swing.JSplitPane JSplitPane}.
	 */
	protected Component createPane(Selector master, Selector detail) {
		return new JSplitPane(JSplitPane.VERTICAL_SPLIT, master.getPane(), detail.getPane());
	}

	/**
	 * Returns the pane created by {@link #createPane createPane()}.
	 */
	public Component getPane() {
		return pane;
	}

	public Object getSelectedItem() {
		return detailSelector.getSelectedItem();
	}

	public Object[] getSelectedItems() {
		return detailSelector.getSelectedItems();
	}

	/**
	 * Equal items return without any event. The veto is asked before anything changes, so a
	 * VetoException leaves both selectors as they were.
	 */
	public void setSelectedItem(Object item) throws VetoException {
		Object oldItem = getSelectedItem();
		if (eq(oldItem, item)) return;
		fireSelectedItemWillChange(oldItem, item);
		try {
			// The master veto is suppressed because listeners were just asked in the step above.
			// The proxy flag keeps DetailHandler from repeating the detail's events, so listeners
			// get exactly one change event from this method.
			masterVetoDisabled = true;
			selectItemProxyDisabled = true;
			cascadeHandler.adjustMasterSelector(this, item);
			detailSelector.setSelectedItem(item);
			fireSelectedItemChanged(oldItem, item);
		} finally {
			masterVetoDisabled = false;
			selectItemProxyDisabled = false;
		}
	}

	public void setSelectedItems(Object[] items) throws VetoException {
		if (items==null || items.length==0) {
			setSelectedItem(null);
			return;
		}
		Object oldItem = getSelectedItem();
		// If the current item stays in the new set, the selected item does not change, so there is
		// no veto and no master adjustment. Example: old "b" and items {"a","b"} touch only the
		// detail selector. Items {"c","d"} announce "c" and adjust the master for "c".
		if (oldItem!=null && CollectionUtils.contains(items, oldItem)) {
			detailSelector.setSelectedItems(items);
		} else {
			Object item = items[0];
			fireSelectedItemWillChange(oldItem, item);
			try {
				masterVetoDisabled = true;
				selectItemProxyDisabled = true;
				cascadeHandler.adjustMasterSelector(this, item);
				detailSelector.setSelectedItems(items);
				fireSelectedItemChanged(oldItem, item);
			} finally {
				masterVetoDisabled = false;
				selectItemProxyDisabled = false;
			}
		}
	}

	/**
	 * Null-safe equality: two nulls count as equal.
	 */
	private static boolean eq(Object item1, Object item2) {
		return item1==null ? item2==null : item1.equals(item2);
	}

	final class MasterHandler implements ItemSelectionListener, VetoableItemSelectionListener {

		/**
		 * A master change made by the user may empty the detail selection. It is announced to this
		 * selector's vetoable listeners as a change to null, so they can block the master change.
		 * This is skipped while setSelectedItem drives the master, since the veto was already
		 * asked.
		 */
		public void selectedItemWillChange(ItemSelectionEvent e) throws VetoException {
			if (!masterVetoDisabled && cascadeHandler.willDetailSelectionChange(CascadeSelector.this, e.getOldItem(), e.getNewItem()))
				fireSelectedItemWillChange(detailSelector.getSelectedItem(), null);
		}

		public void selectedItemChanged(ItemSelectionEvent e) { 
			try {
				// Detail vetoes are muted while the detail is adjusted, because listeners were
				// already asked in the master's will-change step.
				detailVetoDisabled = true;
				cascadeHandler.adjustDetailSelector(CascadeSelector.this, e.getNewItem());
			} finally {
				detailVetoDisabled = false;
			}
		}

	}

	/**
	 * Forwards the detail selector's events as this selector's own, except while this selector is
	 * itself selecting an item.
	 */
	final class DetailHandler implements ItemSelectionListener, SelectionListener, VetoableItemSelectionListener {

		public void selectedItemWillChange(ItemSelectionEvent e) throws VetoException {
			if (!detailVetoDisabled && !selectItemProxyDisabled)
				fireSelectedItemWillChange(e.getOldItem(), e.getNewItem());
		}

		public void selectedItemChanged(ItemSelectionEvent e) { 
			if (!selectItemProxyDisabled)
				fireSelectedItemChanged(e.getOldItem(), e.getNewItem());
		}

		/**
		 * Selection events are always forwarded, regardless of the flags.
		 */
		public void valueChanged(SelectionEvent e) { fireSelectionChanged(); }

	}

	/**
	 * Handler that cascades master and detail selectors.
	 * <p>
	 * See {@link #willDetailSelectionChange willDetailSelectionChange()},
	 * {@link #adjustMasterSelector adjustMasterSelector()},
	 * {@link #adjustDetailSelector adjustDetailSelector()}
	 * for more details on methods.
	 * @see CascadeSelector 
	 */
	public static interface CascadeHandler {

		/**
		 * This method is called before selected item in master selector
		 * will be changed from <code>oldItem</code> to <code>newItem</code>.
		 * If it returns true, the change of the detail selector's selected
		 * item is announced to this selector's vetoable listeners, which
		 * may veto the change of the master selector.
		 * @param source this cascade selector
		 * @see CascadeSelector#setSelectedItem
		 */
		boolean willDetailSelectionChange(CascadeSelector source, Object oldItem, Object newItem);

		/**
		 * This method is called when an item is selected through the cascade
		 * selector, <b>before</b> it is selected in the detail selector.
		 * It should adjust the master selector so that the detail selector
		 * contains <code>newItem</code>.
		 * @see CascadeSelector#setSelectedItem
		 */
		void adjustMasterSelector(CascadeSelector source, Object newItem);

		/**
		 * This method is called <b>after</b> master selector's selected
		 * item has changed to <code>newItem</code>. It should adjust
		 * the detail selector accordingly.
		 * @see CascadeSelector#setSelectedItem
		 */
		void adjustDetailSelector(CascadeSelector source, Object newItem);

	}

	public Selector getDetailtSelector() {
		return detailSelector;
	}

	public Selector getMasterSelector() {
		return masterSelector;
	}

}
