package torn.acl.event;

import java.util.EventListener;

/**
 * Receives the three DataTransferEvent types, and DataTransferEvent.DISPATCHER chooses the method
 * by type.
 */
public interface DataTransferListener extends EventListener
{
	// This should be called when the asynchronous object cannot recover from error.
	public void transferError(DataTransferEvent evt);


	// These may be called only when the asynchronous object is able to recover from error.

	// This should be called when the asynchronous object is about to request more data.
	public void transferStarted(DataTransferEvent evt);

	// This should be called when the asynchronous object receives all the data it requested.
	public void transferCompleted(DataTransferEvent evt);
}
