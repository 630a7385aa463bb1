/*
 * Gson decodes a server reply into this class: a status code and message, plus the day's totals or
 * a comment list. Gson sets the fields by reflection, so their names must match the reply's JSON
 * keys, and keys the reply lacks leave null or 0.
 */
package com.sylarel.finance.m2002.data;

import java.util.List;

public class TempMap<T> {
	int code;
	String msg;
	public USDToday usd;
	public List<USDComment> comments;

	public int getCode() {
		return code;
	}

	public List<USDComment> getComments() {
		return comments;
	}

	public String getMsg() {
		return msg;
	}

	public USDToday getUsd() {
		return usd;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setComments(List<USDComment> comments) {
		this.comments = comments;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUsd(USDToday usd) {
		this.usd = usd;
	}

}
