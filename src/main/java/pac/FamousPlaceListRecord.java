/*
 * Carries the id, name and favourite flag of one list row, stored as given, with no checks.
 */
package pac;

/**
 * One row of a place list: DAO's list queries fill it, and the list screens show its name and pass
 * its id on.
 */
public class FamousPlaceListRecord {
	private int id;
	private String name;
	private int favorite_flag;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setFavorite_flag(int favorite_flag) {
		this.favorite_flag = favorite_flag;
	}
}
