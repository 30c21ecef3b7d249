package torn.util;

/**
 * Thrown by a listener or an editor that objects to a change.
 */
public class VetoException extends Exception
{
	public VetoException()
	{
	}


	public VetoException(String message)
	{
		super(message);
	}
}
