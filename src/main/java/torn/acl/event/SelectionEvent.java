/*
 * A selection event carrying only its source; DISPATCHER passes it to
 * SelectionListener.valueChanged.
 */
package torn.acl.event;

import java.util.EventObject;

import torn.util.EventDispatcher;

public class SelectionEvent extends EventObject
{
	public SelectionEvent(Object source)
	{
		super(source);
	}


	/**
	 * Listener objects passed here must implement SelectionListener.
	 */
	public static final EventDispatcher DISPATCHER = new EventDispatcher()
	{
		public void dispatchEvent(Object o, EventObject evt)
		{
			((SelectionListener)o).valueChanged((SelectionEvent)evt);
		}
	};
}
