/*
 * Constants for the vote screens: four service endpoints, plus the SharedPreferences file prefix
 * and keys under which the screens keep cached totals and the day's vote state.
 */
package com.sylarel.finance.m2002.data;

public class M2002Constant {
	
	public static final String URL_USDX_GET_STATICS = "http://htmdata.finance.example/15/m/game_usd/statistic_show.php";
	public static final String URL_USDX_ADD_STATICS = "http://htmdata.finance.example/15/m/game_usd/statistic.php";
	public static final String URL_USDX_GET_COMMENTS = "http://htmdata.finance.example/15/m/game_usd/comment_show.php";
	public static final String URL_USDX_ADD_COMMENT = "http://htmdata.finance.example/15/m/game_usd/comment.php"; 

	/**
	 * This is used alone as the file for cached up/down totals, and with the user id appended for
	 * per-user vote state.
	 */
	public static final String PREFS_USDX = "prefs_usdx_";

	public static final String VOTE_DATE = "vote_date";
	public static final String IF_VOTE = "if_vote";	
	public static final String VOTE_UP = "vote_up";
	public static final String VOTE_DOWN = "vote_down";
	public static final String DATE_TODAY = "date_today";
}
