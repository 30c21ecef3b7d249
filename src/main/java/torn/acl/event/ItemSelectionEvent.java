/*
 * Records a selection change as an old item and a new item, neither checked for null, and
 * dispatches it to ItemSelectionListener.selectedItemChanged.
 */
package torn.acl.event;

import java.util.EventObject;

import torn.util.EventDispatcher;

public class ItemSelectionEvent extends EventObject
{
	public ItemSelectionEvent(Object source, Object oldItem, Object newItem)
	{
		super(source);
		this.oldItem = oldItem;
		this.newItem = newItem;
	}


	public Object getOldItem()
	{
		return oldItem;
	}


	public Object getNewItem()
	{
		return newItem;
	}


	private final Object oldItem;
	private final Object newItem;


	/**
	 * Expects an ItemSelectionListener and an ItemSelectionEvent; other types raise
	 * ClassCastException.
	 */
	public static final EventDispatcher DISPATCHER = new EventDispatcher()
	{
		public void dispatchEvent(Object o, EventObject evt)
		{
			((ItemSelectionListener)o).selectedItemChanged((ItemSelectionEvent)evt);
		}
	};
}
