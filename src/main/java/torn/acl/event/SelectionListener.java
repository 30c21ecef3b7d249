/*
 * Callback that SelectionEvent.DISPATCHER invokes with each dispatched SelectionEvent.
 */
package torn.acl.event;

import java.util.EventListener;

public interface SelectionListener extends EventListener
{
	public void valueChanged(SelectionEvent evt);
}
