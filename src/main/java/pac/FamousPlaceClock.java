/*
 * Holds one record as plain mutable fields, read and written only through paired getters and
 * setters. No setter checks its input, so null strings and any int are stored unchanged. A picture
 * path string is paired with an int clock position twice, once for the model picture and once for
 * the scene picture, alongside an id and a name.
 */
package pac;

public class FamousPlaceClock {
	private int id;
	private String name;
	private String model_picture_pass;
	private int model_clock_position;
	private String scene_picture_pass;
	private int scene_clock_position;
	/**
	 * An int rather than a boolean, so the setter accepts any value; it reads 0 until set, like
	 * every int field here.
	 */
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
	public String getModel_picture_pass() {
		return model_picture_pass;
	}
	public void setModel_picture_pass(String model_picture_pass) {
		this.model_picture_pass = model_picture_pass;
	}
	public int getModel_clock_position() {
		return model_clock_position;
	}
	public void setModel_clock_position(int model_clock_position) {
		this.model_clock_position = model_clock_position;
	}
	public String getScene_picture_pass() {
		return scene_picture_pass;
	}
	public void setScene_picture_pass(String scene_picture_pass) {
		this.scene_picture_pass = scene_picture_pass;
	}
	public int getScene_clock_position() {
		return scene_clock_position;
	}
	public void setScene_clock_position(int scene_clock_position) {
		this.scene_clock_position = scene_clock_position;
	}
	public int getFavorite_flag() {
		return favorite_flag;
	}
	public void setFavorite_flag(int favorite_flag) {
		this.favorite_flag = favorite_flag;
	}
}
