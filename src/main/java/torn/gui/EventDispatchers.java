/*
 * Lets a ListenerList deliver Swing tree selection events to TreeSelectionListener objects.
 */
package torn.gui;

import java.util.EventObject;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import torn.util.EventDispatcher;

/**
 * Dispatchers of Swing's own events, for use with torn.util.ListenerList.
 */
public class EventDispatchers
{
	public static final EventDispatcher treeSelectionEventDispatcher = new EventDispatcher()
	{
		// A listener or an event of any other class throws ClassCastException here.
		public void dispatchEvent(Object o, EventObject evt)
		{
			((TreeSelectionListener)o).valueChanged((TreeSelectionEvent)evt);
		}
	};
}
