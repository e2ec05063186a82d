/*
 * Wraps a Record whose load refresh calls, so record must be set first.
 */
package Core;

public final class Profile
{
	public Record record;
	
	public final void refresh() {
		this.record.load();
	}
	
	public interface Record
	{
		void load();
	}
}
