/*
 * A boolean option that can be read, set, or toggled in place.
 */
package crime.city;

public interface Setting
{
	public boolean get();
	public void set(boolean value);
	public boolean toggle();
}
