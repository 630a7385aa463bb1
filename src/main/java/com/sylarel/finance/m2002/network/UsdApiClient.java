/*
 * Posts forms to the vote service and decodes its JSON replies. postForm returns the body as one
 * trimmed string, or "error" on failure. parseToday, parseComments and parseMessage then decode
 * such a string with Gson through the token types. Each instance builds one DefaultHttpClient,
 * which every post reuses.
 */
package com.sylarel.finance.m2002.network;

import android.content.Context;

import com.sylarel.finance.m2002.data.TempMap;
import com.sylarel.finance.m2002.data.USDComment;
import com.sylarel.finance.m2002.data.USDToday;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UsdApiClient {
	private static int lastStatusCode = -1;

	private Context context = null;
	HttpClient httpClient;
	HttpParams httpParams;
	private HttpResponse response;

	public UsdApiClient(Context context){
		this.context = context;
		// set up parameters
		httpParams = new BasicHttpParams();
		// Both the connect and the read timeout are 30000 ms. A stall past either throws inside
		// execute, and postForm turns that into "error".
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		// create an HTTP client
		httpClient = new DefaultHttpClient(httpParams);
	}
	/**
	 * A null postParams sends a POST with no body. Lines are joined without their breaks, so a
	 * multi-line body comes back as one line.
	 */
	public String postForm(String url, List<NameValuePair> postParams) {
		// This stays "error" if encoding, connecting or reading throws, because the catch leaves
		// it unchanged.
		String message = "error";		
		HttpPost post = new HttpPost(url);
		try{
			
			if(postParams != null)
				post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			
            response = httpClient.execute(post);
            // Only a 200 reply is read; any other status gives "error" without reading the body.
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    StringBuilder builder = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    String nextLine = reader.readLine();
                    while (nextLine != null) {
                            builder.append(nextLine);
                            nextLine = reader.readLine();
                    }
                    message = builder.toString().trim();
            }else{
            	message = "error";
            }
		} catch(Exception e){
		} 
        return message;
	}
	
	/**
	 * Comments come back in the reply's order. A string that fails to decode gives an empty list.
	 * A reply that decodes but has no comments key gives null, because the size call throws and
	 * the catch returns the null it holds.
	 */
	public List<USDComment> parseComments(String data){
		List<USDComment> comments = new ArrayList<USDComment>();
		List<USDComment> reverseComments = new ArrayList<USDComment>();
		Type type =  new CommentListToken().getType();
		TempMap<List<USDComment>> map = new TempMap<List<USDComment>>();
		
		Gson gson = new Gson();
		try {
			map = gson.fromJson(data, type);
			comments = map.getComments();
		} catch (Exception e) {
			return comments;
		}
		
		try {
			for(int i = comments.size() - 1; i >= 0; i--){
				reverseComments.add(comments.get(i));
			}
			return comments;
		} catch (Exception e) {
			return comments;
		}
	}
	
	

	
	/**
	 * A string that is not a JSON object throws inside fromJson and yields a blank USDToday whose
	 * usd_date is null. A reply that decodes but lacks usd yields null. Callers check both cases.
	 */
	public USDToday parseToday(String data) {
		USDToday today = new USDToday();
		Type type =  new TodayToken().getType();
		TempMap<USDToday> todayMap = new TempMap<USDToday>();		
		Gson gson = new Gson();
		try {
			todayMap = gson.fromJson(data, type);
			today = todayMap.getUsd();
		} catch (Exception e) {
			return today;
		}		

		return today;
	}
	/**
	 * This returns "code:msg". For example, code 0 with msg "ok" gives "0:ok", and a missing msg
	 * prints as "0:null". A decode exception gives "error".
	 */
	public String parseMessage(String data) {
		
		Type type =  new MessageToken().getType();
		TempMap map = new TempMap();		
		Gson gson = new Gson();
		
		try {			
			map = gson.fromJson(data, type);
		} catch (Exception e) {
			return "error";
		}
		return map.getCode()+":"+map.getMsg();
	}	
	
}
