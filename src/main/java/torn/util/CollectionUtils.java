package torn.util;

public class CollectionUtils
{
	/**
	 * True when an element equals the item; null matches null.
	 */
	public static boolean contains(Object[] array, Object item)
	{
		for(int i = 0; i < array.length; i++)
		{
			if((item == null)? array[i] == null:item.equals(array[i]))
				return true;
		}

		return false;
	}
}
