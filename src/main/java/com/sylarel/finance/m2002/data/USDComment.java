package com.sylarel.finance.m2002.data;

/**
 * One comment of the vote's comment list, as comment_show.php sends it. Gson binds the fields by
 * their JSON key names.
 */
public class USDComment {
	int id;
	String uid;
	String content;
	String created_time;

	public int getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_time() {
		return created_time;
	}
}
