/*
 * Static helpers that wrap an Editor or a Selector in an anonymous delegate. The delegate forwards
 * every call to the wrapped object except getPane, which returns the supplied component instead.
 * This lets an existing editor or selector be shown inside a different container while its state,
 * selection and listeners stay on the wrapped object.
 */
package torn.acl;

import java.awt.Component;

import torn.acl.event.ItemSelectionListener;
import torn.acl.event.SelectionListener;
import torn.acl.event.VetoableItemSelectionListener;
import torn.util.VetoException;

public class ComponentFactory {

	/**
	 * Returns an {@link torn.acl.Editor Editor} that delegates to the
	 * given editor but returns the given pane.
	 */
	public static Editor replaceEditorPane(Editor editor, Component pane) {
		return new Editor() {
			public void startEditing(Object item) {
				editor.startEditing(item);
			}
			public void stopEditing() {
				editor.stopEditing();
			}
			public void cancelEditing() throws VetoException {
				editor.cancelEditing();
			}
			// The supplied pane replaces the editor's own, and this wrapper never queries the
			// wrapped editor's pane.
			public Component getPane() {
				return pane;
			}
		};
	}

	/**
	 * Returns a {@link torn.acl.Selector Selector} that delegates to the
	 * given selector but returns the given pane.
	 */
	public static Selector replaceSelectorPane(final Selector selector, final Component pane) {
		// Listener registration goes straight to the wrapped selector, so listeners added through
		// this wrapper receive whatever events the wrapped selector fires. Selection reads and
		// writes, including VetoException, pass through unchanged.
		return new Selector() {
			public Object getSelectedItem() {
				return selector.getSelectedItem();
			}
			public void setSelectedItem(Object item) throws VetoException {
				selector.setSelectedItem(item);
			}
			public Object[] getSelectedItems() {
				return selector.getSelectedItems();
			}
			public void setSelectedItems(Object[] selectedItems) throws VetoException {
				selector.setSelectedItems(selectedItems);
			}
			public Component getPane() {
				return pane;
			}
			public void addSelectionListener(SelectionListener l) {
				selector.addSelectionListener(l);
			}
			public void removeSelectionListener(SelectionListener l) {
				selector.removeSelectionListener(l);
			}
			public void addItemSelectionListener(ItemSelectionListener l) {
				selector.addItemSelectionListener(l);
			}
			public void removeItemSelectionListener(ItemSelectionListener l) {
				selector.removeItemSelectionListener(l);
			}
			public void addVetoableItemSelectionListener(VetoableItemSelectionListener l) {
				selector.addVetoableItemSelectionListener(l);
			}
			public void removeVetoableItemSelectionListener(VetoableItemSelectionListener l) {
				selector.removeVetoableItemSelectionListener(l);
			}
		};
	}

}
