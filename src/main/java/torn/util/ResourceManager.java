package torn.util;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.Icon;

/**
 * Finds resources in the pools added to it, asking them in the order they were added.
 */
public class ResourceManager
{
	public static synchronized void addResourcePool(SimpleImageResourcePool pool)
	{
		pools.add(pool);
	}


	/**
	 * Returns the first pool's icon of that name; throws MissingResourceException when no pool
	 * holds it.
	 */
	public static synchronized Icon getIcon(String name)
	{
		for(SimpleImageResourcePool pool : pools)
		{
			Icon icon = pool.getIcon(name);

			if(icon != null)
				return icon;
		}

		throw new MissingResourceException("No icon " + name, ResourceManager.class.getName(), name);
	}


	private static final List<SimpleImageResourcePool> pools = new ArrayList<SimpleImageResourcePool>();
}
