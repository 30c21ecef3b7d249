package torn.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Listeners kept per listener type, in the order they were added. A listener added twice for a
 * type is kept once.
 */
public class ListenerList
{
	public synchronized void add(Object listener, Class type)
	{
		List<Object> list = listeners.get(type);

		if(list == null)
			listeners.put(type, list = new ArrayList<Object>());

		if(!list.contains(listener))
			list.add(listener);
	}


	/**
	 * A listener that was never added is ignored.
	 */
	public synchronized void remove(Object listener, Class type)
	{
		List<Object> list = listeners.get(type);

		if(list != null)
			list.remove(listener);
	}


	/**
	 * Goes over a copy, so a listener may add or remove listeners while it is called.
	 */
	public synchronized Iterator iterator(Class type)
	{
		List<Object> list = listeners.get(type);

		return (list == null)? Collections.emptyList().iterator():new ArrayList<Object>(list).iterator();
	}


	public void dispatchEvent(EventDispatcher dispatcher, Class type, EventObject event)
	{
		for(Iterator i = iterator(type); i.hasNext();)
			dispatcher.dispatchEvent(i.next(), event);
	}


	private final Map<Class, List<Object>> listeners = new HashMap<Class, List<Object>>();
}
