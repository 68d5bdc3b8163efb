/*
 * A plain holder of one score table row, filled through its setters.
 */
package module;

/**
 * One row of a score table as the score server sends it.
 */
public class ScoreItem {

	private int id;
	private String deviceId;
	private String name;
	private int score;
	private String country;

	public int getId() {
		return id;
	}

	/**
	 * Takes a long but keeps an int: values beyond the int range wrap when cast.
	 */
	public void setId(long id) {
		this.id = (int) id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
