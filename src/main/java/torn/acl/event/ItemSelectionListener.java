/*
 * Callback for ItemSelectionEvent notices, invoked through ItemSelectionEvent.DISPATCHER.
 */
package torn.acl.event;

import java.util.EventListener;

public interface ItemSelectionListener extends EventListener
{
	public void selectedItemChanged(ItemSelectionEvent evt);
}
