/*
 * An ordered list of name/value pairs, where addPair wraps each pair in a PostPair before
 * appending it.
 */
package com.calteto.connector;

import java.util.ArrayList;

public class PostParams extends ArrayList<PostPair>{

	private static final long serialVersionUID = -7175121928752908693L;

	public void addPair(String name, String value){
		this.add(new PostPair(name, value));
	}
	
}
