package com.calteto.interlayer.playservice;

/**
 * One row of a leaderboard as the screens show it; isMe marks the player's own row.
 */
public class ScoreItem {

	private String name;
	/**
	 * Held as text and shown as it is, unlike the numeric rank.
	 */
	private String score;
	private int rank;
	/**
	 * The constructor leaves it false until setMe marks this row as the player's.
	 */
	private boolean me;

	public ScoreItem(String name, String score, int rank) {
		this.name = name;
		this.score = score;
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public int getRank() {
		return rank;
	}

	public boolean isMe() {
		return me;
	}

	public void setMe(boolean me) {
		this.me = me;
	}
}
