/*
 * Persists one string in the refresh_time preferences file: setRefreshTime writes it and
 * getRefreshTime reads it back under the same key.
 */
package com.view.refresh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录刷新时间的工具类
 */
public class RefreshTime {
	
	static final String PRE_NAME = "refresh_time";
	
	static final String SET_FRESHTIME = "set_refresh_time";
	
	// 返回 preference所对应的值，该值存在preference对象中。
	public static String getRefreshTime(Context context){
		SharedPreferences sp  = context.getSharedPreferences(PRE_NAME, Context.MODE_APPEND);
		// Returns the empty string until a value has been saved.
		return sp.getString(SET_FRESHTIME, "");
	}
	/**
	 * 使用sharePreferences存储note的内容
	 */
	public static void setRefreshTime(Context context,String note){
		SharedPreferences sp  = context.getSharedPreferences(PRE_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor spe=sp.edit();
		spe.putString(SET_FRESHTIME,note);
		// commit writes the change synchronously before returning.
		spe.commit();
	}

}
