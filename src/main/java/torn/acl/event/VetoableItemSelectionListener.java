/*
 * Listener given an ItemSelectionEvent, which may refuse it by throwing VetoException.
 */
package torn.acl.event;

import java.util.EventListener;

import torn.util.VetoException;

public interface VetoableItemSelectionListener extends EventListener
{
	public void selectedItemWillChange(ItemSelectionEvent evt) throws VetoException;
}
