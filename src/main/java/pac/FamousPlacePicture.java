/*
 * Holds one picture path and its int clock position; fields start as null and 0, and setters store
 * any value unchanged.
 */
package pac;

/**
 * 写真の情報を格納するクラス
 */
public class FamousPlacePicture {
	private String picture_pass;
	private int clock_position;
	
	public String getPicture_pass() {
		return picture_pass;
	}
	public void setPicture_pass(String picture_pass) {
		this.picture_pass = picture_pass;
	}
	public int getClock_position() {
		return clock_position;
	}
	public void setClock_position(int clock_position) {
		this.clock_position = clock_position;
	}
}
