/*
 * One day's vote record, decoded from the reply's usd object: up and down counts, an id, two
 * timestamps and the date string. The screens parse usd_date as yyyy-MM-dd in GMT+8 and treat a
 * null usd_date as a reply without totals. The underscored field names match the JSON keys Gson
 * maps from.
 */
package com.sylarel.finance.m2002.data;

public class USDToday {
	String created_time;
	int down;
	int id;
	int up;
	String update_time;
	String usd_date;

	public String getCreated_time() {
		return created_time;
	}

	public int getDown() {
		return down;
	}

	public int getId() {
		return id;
	}

	public int getUp() {
		return up;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getUsd_date() {
		return usd_date;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setDown(int down) {
		this.down = down;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUp(int up) {
		this.up = up;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUsd_date(String usd_date) {
		this.usd_date = usd_date;
	}

}
