/*
 * Carries one of three transfer kinds, checked on construction, plus an optional description of
 * any type; DISPATCHER routes each event to the DataTransferListener method matching that kind.
 */
package torn.acl.event;

import java.util.EventObject;

import torn.util.EventDispatcher;

public class DataTransferEvent extends EventObject
{
	public static final int TRANSFER_COMPLETED = 0;
	public static final int TRANSFER_STARTED = 1;
	public static final int TRANSFER_ERROR = 2;


	public DataTransferEvent(Object source, int type)
	{
		// The description is null in this form.
		this(source, type, null);
	}


	public DataTransferEvent(Object source, int type, Object description)
	{
		super(source);

		// Only 0 to 2 are accepted, because DISPATCHER's switch has a case for just those three
		// values.
		if((type < 0) || (type > TRANSFER_ERROR))
			throw new IllegalArgumentException();

		this.type = type;
		this.description = description;
	}


	public int getType()
	{
		return type;
	}


	public Object getDescription()
	{
		return description;
	}


	private final int type;
	private final Object description;


	/**
	 * Casts the listener and event without checks, so callers must pass a DataTransferListener and
	 * a DataTransferEvent.
	 */
	public static final EventDispatcher DISPATCHER = new EventDispatcher()
	{
		public void dispatchEvent(Object o, EventObject evt)
		{
			DataTransferListener l = (DataTransferListener)o;
			DataTransferEvent dte = (DataTransferEvent)evt;

			switch(dte.getType())
			{
				case TRANSFER_ERROR:
					l.transferError(dte);
					break;

				case TRANSFER_COMPLETED:
					l.transferCompleted(dte);
					break;

				case TRANSFER_STARTED:
					l.transferStarted(dte);
					break;
			}
		}
	};
}
