package torn.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Images read as class-loader resources below one folder: name "a/b.gif" in folder "x" is the
 * resource "x/a/b.gif".
 */
public class SimpleImageResourcePool
{
	public SimpleImageResourcePool(ClassLoader loader, String folder)
	{
		this.loader = loader;
		this.folder = folder;
	}


	/**
	 * Returns null when the folder holds no such image.
	 */
	public Icon getIcon(String name)
	{
		URL url = loader.getResource(folder + "/" + name);

		return (url == null)? null:new ImageIcon(url);
	}


	private final ClassLoader loader;
	private final String folder;
}
