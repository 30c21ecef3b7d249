/*
 * Gives empty bodies for every DataTransferListener method, so subclasses override only what they
 * need.
 */
package torn.acl.event;

public class DataTransferAdapter implements DataTransferListener
{
	public void transferError(DataTransferEvent evt)
	{
	}


	public void transferStarted(DataTransferEvent evt)
	{
	}


	public void transferCompleted(DataTransferEvent evt)
	{
	}
}
