/*
 * Parses a JSON array string with the shared Gson instance into a list of untyped elements.
 */
package com.drarorix.cap.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON工具类
 * 
 * 目前仅仅带一个物理列表（List）转换功能
 * 如果转换多个List（或者是List<List>这样的层级）类型
 * 请自行试一下（目前仅支持一个列表的转换）
 */
public class JSONUtils{

	//Gson是Google提供的开源API
	public static Gson gson=new Gson();
	
	/**
	 * 将服务器返回的JSON数组转换为物理列表
	 * @param jsonStrg,字符串，JSON字符串
	 * @return resultList，列表，JSON转换后的对象列表
	 */
	public static List<Object> getResultList(String jsonStrg){
		// With Object as the element type, Gson returns nested objects as maps and numbers as
		// Double. A null input yields null.
		ArrayList<Object> resultList = gson.fromJson(jsonStrg, new TypeToken<List<Object>>(){}.getType());
		return resultList;
	}

}
