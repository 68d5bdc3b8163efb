package com.calteto.connector;

/**
 * One form field: its name and value.
 */
public class PostPair {

	/**
	 * Name and value are encoded separately, so either may hold & or =.
	 */
	private String name;
	private String value;

	public PostPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
