/*
 * Three shared state constants; the private constructor allows no other instances, so states can
 * be compared by identity.
 */
package torn.acl.model;

public class DataAccessState extends torn.util.Enum
{
	private DataAccessState(String name)
	{
		super(name);
	}


	public static final DataAccessState WAITING = new DataAccessState("WAITING");
	public static final DataAccessState READY = new DataAccessState("READY");
	public static final DataAccessState ERROR = new DataAccessState("ERROR");
}
