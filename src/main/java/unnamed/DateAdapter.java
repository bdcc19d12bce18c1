/*
 * Base for Date-to-Date adapters that record the class they handle; DATE_FACTORY is a shared one
 * for java.util.Date.
 */
package unnamed;

import java.util.Date;

public abstract class DateAdapter
{
	public static final DefaultDateAdapter DATE_FACTORY;

	public final Class type;

	public DateAdapter(Class type)
	{
		this.type = type;
	}

	public abstract Date adapt(Date date);


	static
	{
		DATE_FACTORY = new DefaultDateAdapter(Date.class);
	}
}
