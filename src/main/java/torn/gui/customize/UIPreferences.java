package torn.gui.customize;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Named UI resources (icons, strings) of a package. Subclasses fill them from a resource bundle.
 */
public abstract class UIPreferences
{
	public abstract void loadFromResourceBundle(ResourceBundle bundle);


	public void setIcon(String key, Icon icon)
	{
		resources.put(key, icon);
	}


	/**
	 * Null when no icon was set under the key.
	 */
	public Icon getIcon(String key)
	{
		return (Icon)resources.get(key);
	}


	public String getString(String key)
	{
		return (String)resources.get(key);
	}


	protected final Map<String, Object> resources = new HashMap<String, Object>();
}
