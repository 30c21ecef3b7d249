package torn.acl;

import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import torn.gui.GUIUtils;

/**
 * DefaultListSelector connects to and controls selection in the 
 * {@link javax.swing.JList JList} component through a
 * {@link torn.acl.ListSelectionManager ListSelectionManager}.
 * @see torn.acl.ListSelectionManager
 */
public class DefaultListSelector extends DefaultSelector implements DefaultSelectorCapabilities {

	public DefaultListSelector() {
		init(createDefaultList());
	}

	public DefaultListSelector(JList list) {
		init(list);
	}

	/**
	 * This method can be overriden to use a different
	 * list component than {@link ACLList ACLList}
	 * which is default.
	 */
	protected JList createDefaultList() {
		return new ACLList();
	}

	/**
	 * Connects the given list to a
	 * {@link torn.acl.ListSelectionManager ListSelectionManager}.
	 */
	private void init(JList list) {
		// A local class, so it can use the list passed to init.
		class ListWrapper extends ListSelectionManager.ControlWrapper implements ListDataListener {

			public int itemToIndex(Object item) {
				return GUIUtils.indexOf(list.getModel(), item);
			}

			public Object indexToItem(int index) {
				return list.getModel().getElementAt(index);
			}

			public void scrollToVisible(int index) {
				// getCellBounds returns null for an index outside the list; nothing is scrolled
				// then.
				Rectangle cellBounds = list.getCellBounds(index, index);
				if (cellBounds!=null) list.scrollRectToVisible(cellBounds);
			}

			public void setSelectionModel(ListSelectionModel lsm) {
				list.setSelectionModel(lsm);
			}

			public Object getDataModel() {
				return list.getModel();
			}

			/**
			 * The dataModel passed here is expected to be a ListModel; any other type fails the
			 * cast.
			 */
			public void startListeningTo(Object dataModel) {
				((ListModel) dataModel).addListDataListener(this);
			}

			public void stopListeningTo(Object dataModel) {
				((ListModel) dataModel).removeListDataListener(this);
			}

			public void addPropertyChangeListener(PropertyChangeListener l) {
				list.addPropertyChangeListener(l);
			}

			public int getItemCount(Object dataModel) {
				return ((ListModel) dataModel).getSize();
			}

			/**
			 * Added or removed intervals are ignored; only contentsChanged triggers a selection
			 * adjustment.
			 */
			public void intervalRemoved(ListDataEvent e) {
			}
			public void intervalAdded(ListDataEvent e) {
			}
			/**
			 * The cast assumes selectionManager holds the ListSelectionManager passed to the
			 * two-argument init below.
			 */
			public void contentsChanged(ListDataEvent e) {	
				((ListSelectionManager) DefaultListSelector.this.selectionManager).adjustAfterModelUpdate();
			}

		}

		// The manager needs both this selector and the wrapper, so it is built last, after the
		// wrapper class is defined.
		init(list, new ListSelectionManager(this, new ListWrapper()));
	}

}
