package torn.acl.model;

import torn.acl.event.DataTransferListener;

/*
	Gives access to asynchronously transferred data: its current state can be
	queried, and listeners are notified when the transfer starts, completes
	or fails.
*/
public interface AsynchronousDataAccess
{
	/**
	 * Callers in this package compare the result by identity with WAITING, READY and ERROR.
	 */
	public DataAccessState getDataAccessState();


	public void addDataTransferListener(DataTransferListener li);
	public void removeDataTransferListener(DataTransferListener li);
}
