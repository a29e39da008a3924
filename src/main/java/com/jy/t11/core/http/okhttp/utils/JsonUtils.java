/*
 * Checks whether a string parses as JSON using org.json. isJson accepts either an object or an
 * array, while the other two methods accept only one kind. Null or empty input returns false
 * without parsing, and any parse failure is printed and then reported as false.
 */
package com.jy.t11.core.http.okhttp.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/*判断是否是Json 结构*/
	public static boolean isJson(String jsonStr){
		boolean result = false;
		if(!"".equals(jsonStr) && jsonStr != null){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				result = true;
			}catch (Exception ex1){
				// Reached only when object parsing failed, so an array such as "[1,2]" still
				// counts as JSON.
				try{
					JSONArray jsonArray = new JSONArray(jsonStr);
					result = true;
				}catch (JSONException ex2){
					ex2.printStackTrace();
				}
			}
		}
		return result;
	}

	/*判断是否Json Object 结构*/
	public static boolean isJsonObject(String jsonStr){
		boolean result = false;
		if (!"".equals(jsonStr) && jsonStr != null){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				result = true;
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}

	/*判断是否Json Array 结构*/
	public static boolean isJsonArray(String jsonStr){
		boolean result = false;
		if (!"".equals(jsonStr) && jsonStr != null){
			try {
				JSONArray jsonArray = new JSONArray(jsonStr);
				result = true;
			}catch (JSONException ex){
				ex.printStackTrace();
			}
		}
		return result;
	}
}
