package torn.util;

import java.util.EventObject;

/**
 * Calls the listener method that matches the event; used by ListenerList.dispatchEvent.
 */
public interface EventDispatcher
{
	public void dispatchEvent(Object listener, EventObject event);
}
