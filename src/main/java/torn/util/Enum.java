package torn.util;

/**
 * Base of the named constants; each constant is its own instance, so they compare with ==.
 */
public class Enum
{
	protected Enum(String name)
	{
		this.name = name;
	}


	public String toString()
	{
		return name;
	}


	private final String name;
}
