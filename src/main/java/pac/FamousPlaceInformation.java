/*
 * Holds the details of one place for its information page. A caller fills it through the setters,
 * one per column, and the page reads the values back through the getters. Nothing is checked or
 * converted on the way, so a getter returns exactly what was last set, or null and 0 for a field
 * that was never set.
 */
package pac;

/**
 * A place with its group name and every text shown on its information page. Empty texts are ""
 * as stored, not null.
 */
public class FamousPlaceInformation {
	private int id;
	private String group_name;
	private String name;
	private String main_picture_pass;
	private String postcode;
	private String address;
	private String tel;
	private String fax;
	private String mail;
	private String url;
	private String other;
	private String explanation;
	/**
	 * An int rather than a boolean, so callers compare it with a number instead of testing it
	 * directly.
	 */
	private int favorite_flag;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMain_picture_pass() {
		return main_picture_pass;
	}
	public void setMain_picture_pass(String main_picture_pass) {
		this.main_picture_pass = main_picture_pass;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getExplanation() {
		return explanation;
	}
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
	public int getFavorite_flag() {
		return favorite_flag;
	}
	public void setFavorite_flag(int favorite_flag) {
		this.favorite_flag = favorite_flag;
	}
}
