package torn.acl;

import java.util.Iterator;

import torn.acl.event.ItemSelectionEvent;
import torn.acl.event.ItemSelectionListener;
import torn.acl.event.SelectionEvent;
import torn.acl.event.SelectionListener;
import torn.acl.event.VetoableItemSelectionListener;
import torn.util.ListenerList;
import torn.util.VetoException;

/**
 * Base class for selectors. Manages selection, item selection
 * and vetoable item selection listeners and fires their events.
 */
public abstract class AbstractSelector implements Selector {

	protected ListenerList listenerList = new ListenerList();

	/**
	 * A single event is reused for every selection notification; it carries only this selector as
	 * source.
	 */
	private final SelectionEvent selectionEvent = new SelectionEvent(this);

	public void addSelectionListener(SelectionListener l) {
		listenerList.add(l, SelectionListener.class);
	}

	public void removeSelectionListener(SelectionListener l) {
		listenerList.remove(l, SelectionListener.class);
	}

	public void addItemSelectionListener(ItemSelectionListener l) {
		listenerList.add(l, ItemSelectionListener.class);
	}

	public void removeItemSelectionListener(ItemSelectionListener l) {
		listenerList.remove(l, ItemSelectionListener.class);
	}

	public void addVetoableItemSelectionListener(VetoableItemSelectionListener l) {
		listenerList.add(l, VetoableItemSelectionListener.class);
	}

	public void removeVetoableItemSelectionListener(VetoableItemSelectionListener l) {
		listenerList.remove(l, VetoableItemSelectionListener.class);
	}

	/**
	 * Fires event to all SelectionListeners.
	 * @see #listenerList
	 */
	protected void fireSelectionChanged() {
		// All SelectionListeners get the shared selectionEvent instance.
		listenerList.dispatchEvent(SelectionEvent.DISPATCHER, SelectionListener.class, selectionEvent);
	}

	/**
	 * Fires event to all ItemSelectionListeners.
	 * @param oldItem this parameter should be provided explicitly, because selector could be
	 *                cascaded and thus its selected item possibly taken from some inner's selector.
	 * @see #listenerList
	 */
	protected void fireSelectedItemChanged(Object oldItem, Object newItem) {
		ItemSelectionEvent event = new ItemSelectionEvent(this, oldItem, newItem);
		listenerList.dispatchEvent(ItemSelectionEvent.DISPATCHER, ItemSelectionListener.class, event);
	}

	/**
	 * Fires event to all VetoableItemSelectionListeners. Does nothing if there are no listeners.
	 * @param oldItem this parameter should be provided explicitly, because selector could be
	 *                cascaded and thus its selected item possibly taken from some inner's selector.
	 * @throws torn.util.VetoException if any listener vetoes change
	 * @see #listenerList
	 */
	protected void fireSelectedItemWillChange(Object oldItem, Object newItem) throws VetoException {
		// The event is built only when at least one vetoable listener exists. A VetoException from
		// any listener propagates at once and the remaining listeners are not called.
		ItemSelectionEvent event = null;
		for (Iterator i = listenerList.iterator(VetoableItemSelectionListener.class); i.hasNext(); ) {
			if (event==null) event = new ItemSelectionEvent(this, oldItem, newItem);
			((VetoableItemSelectionListener) i.next()).selectedItemWillChange(event);
		}
	}

}
