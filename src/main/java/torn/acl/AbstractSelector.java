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

	/**
	 * Listener classes are looked up lazily and cached. Concurrent first use at worst looks up the
	 * same Class twice.
	 */
	static Class selectionListenerClass;
	static Class itemSelectionListenerClass;
	static Class vetoableItemSelectionListenerClass;

	public void addSelectionListener(SelectionListener l) {
		listenerList.add(l, selectionListenerClass==null ? (selectionListenerClass=classForName("torn.acl.event.SelectionListener")) : selectionListenerClass);
	}

	public void removeSelectionListener(SelectionListener l) {
		listenerList.remove(l, selectionListenerClass==null ? (selectionListenerClass=classForName("torn.acl.event.SelectionListener")) : selectionListenerClass);
	}

	public void addItemSelectionListener(ItemSelectionListener l) {
		listenerList.add(l, itemSelectionListenerClass==null ? (itemSelectionListenerClass=classForName("torn.acl.event.ItemSelectionListener")) : itemSelectionListenerClass);
	}

	public void removeItemSelectionListener(ItemSelectionListener l) {
		listenerList.remove(l, itemSelectionListenerClass==null ? (itemSelectionListenerClass=classForName("torn.acl.event.ItemSelectionListener")) : itemSelectionListenerClass);
	}

	public void addVetoableItemSelectionListener(VetoableItemSelectionListener l) {
		listenerList.add(l, vetoableItemSelectionListenerClass==null ? (vetoableItemSelectionListenerClass=classForName("torn.acl.event.VetoableItemSelectionListener")) : vetoableItemSelectionListenerClass);
	}

	public void removeVetoableItemSelectionListener(VetoableItemSelectionListener l) {
		listenerList.remove(l, vetoableItemSelectionListenerClass==null ? (vetoableItemSelectionListenerClass=classForName("torn.acl.event.VetoableItemSelectionListener")) : vetoableItemSelectionListenerClass);
	}

	/**
	 * Fires event to all SelectionListeners.
	 * @see #listenerList
	 */
	protected void fireSelectionChanged() {
		// All SelectionListeners get the shared selectionEvent instance.
		listenerList.dispatchEvent(SelectionEvent.DISPATCHER, selectionListenerClass==null ? (selectionListenerClass=classForName("torn.acl.event.SelectionListener")) : selectionListenerClass, selectionEvent);
	}

	/**
	 * Fires event to all ItemSelectionListeners.
	 * @param oldItem this parameter should be provided explicitly, because selector could be
	 *                cascaded and thus its selected item possibly taken from some inner's selector.
	 * @see #listenerList
	 */
	protected void fireSelectedItemChanged(Object oldItem, Object newItem) {
		ItemSelectionEvent event = new ItemSelectionEvent(this, oldItem, newItem);
		listenerList.dispatchEvent(ItemSelectionEvent.DISPATCHER, itemSelectionListenerClass==null ? (itemSelectionListenerClass=classForName("torn.acl.event.ItemSelectionListener")) : itemSelectionListenerClass, event);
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
		for (Iterator i = listenerList.iterator( vetoableItemSelectionListenerClass==null ? (vetoableItemSelectionListenerClass=classForName("torn.acl.event.VetoableItemSelectionListener")) : vetoableItemSelectionListenerClass ); i.hasNext(); ) {
			if (event==null) event = new ItemSelectionEvent(this, oldItem, newItem);
			((VetoableItemSelectionListener) i.next()).selectedItemWillChange(event);
		}
	}

	/**
	 * Converts the checked lookup failure into an Error, so callers need no throws clause.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

}
