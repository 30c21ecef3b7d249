package torn.gui.customize;

/**
 * Style of message dialogs; the global instance serves every package that sets none of its own.
 */
public class MessageDialogStyle
{
	public static MessageDialogStyle getGlobalInstance()
	{
		return globalInstance;
	}


	private static final MessageDialogStyle globalInstance = new MessageDialogStyle();
}
