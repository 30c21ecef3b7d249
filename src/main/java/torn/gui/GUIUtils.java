package torn.gui;

import javax.swing.ListModel;

public class GUIUtils
{
	/**
	 * Returns the first index whose element equals the item (null matching null), or -1.
	 */
	public static int indexOf(ListModel model, Object item)
	{
		for(int i = 0, n = model.getSize(); i < n; i++)
		{
			Object element = model.getElementAt(i);

			if((item == null)? element == null:item.equals(element))
				return i;
		}

		return -1;
	}
}
