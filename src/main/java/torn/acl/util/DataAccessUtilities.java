package torn.acl.util;

import torn.acl.event.DataTransferEvent;
import torn.acl.event.DataTransferListener;
import torn.acl.model.AsynchronousDataAccess;
import torn.acl.model.DataAccessState;

public class DataAccessUtilities
{
	/*
		This method is a convenient utility which releases you from the responsibility
		of managing the asynchronous data transfer. It only calls one of the passed
		Runnables on the correct event. It is allowed to pass null to either
		of them, in which case it's just as if the error or completed events
		were ignored.
	*/
	public static void invokeWhenReady(AsynchronousDataAccess dataAccess,
		Runnable onCompleted, Runnable onError)
	{
		// Removes itself from the listeners once the transfer completes or fails.
		final class Invoker implements DataTransferListener
		{
			public void transferError(DataTransferEvent evt)
			{
				// The listener is removed before the callback runs, so each registration triggers
				// at most one callback.
				dataAccess.removeDataTransferListener(this);
				if(onError != null)
					onError.run();
			}


			/**
			 * Start events are ignored, and the listener stays registered.
			 */
			public void transferStarted(DataTransferEvent evt)
			{
			}


			public void transferCompleted(DataTransferEvent evt)
			{
				dataAccess.removeDataTransferListener(this);
				if(onCompleted != null)
					onCompleted.run();
			}
		}

		// The state is read once. WAITING waits for an event, READY runs onCompleted at once, and
		// any other state runs onError at once.
		DataAccessState state = dataAccess.getDataAccessState();

		if(state == DataAccessState.WAITING)
			dataAccess.addDataTransferListener(new Invoker());
		else if(state == DataAccessState.READY)
		{
			if(onCompleted != null)
				onCompleted.run();
		}
		else
		{
			if(onError != null)
				onError.run();
		}
	}
}
