package com.drarorix.cap.utils;

import android.content.Context;

import com.drarorix.cap.vo.ProvinceCityVO;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 省份城市数据，来自assets/province_city.txt (每行：省份编码,省份名称,城市编码,城市名称)
 */
public class ProvinceCityUtils {
	private static final ArrayList<ProvinceCityVO> provinceList = new ArrayList<ProvinceCityVO>();
	// 省份编码 -> 城市列表
	private static final LinkedHashMap<String, ArrayList<ProvinceCityVO>> cityMap = new LinkedHashMap<String, ArrayList<ProvinceCityVO>>();

	/**
	 * 省份列表
	 */
	public static synchronized ArrayList<ProvinceCityVO> getProvinceList(Context context) {
		if (provinceList.isEmpty()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("province_city.txt"), "UTF-8"));
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						String[] item = line.trim().split(",");
						if (item.length < 4) {
							continue;
						}
						ArrayList<ProvinceCityVO> cities = cityMap.get(item[0]);
						if (cities == null) {
							cities = new ArrayList<ProvinceCityVO>();
							cityMap.put(item[0], cities);
							provinceList.add(newVO(item[0], item[1]));
						}
						cities.add(newVO(item[2], item[3]));
					}
				} finally {
					reader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<ProvinceCityVO>(provinceList);
	}

	/**
	 * 省份下的城市列表
	 */
	public static synchronized ArrayList<ProvinceCityVO> getCityHashMap(String provinceCode) {
		ArrayList<ProvinceCityVO> cities = cityMap.get(provinceCode);
		return cities == null ? new ArrayList<ProvinceCityVO>() : new ArrayList<ProvinceCityVO>(cities);
	}

	private static ProvinceCityVO newVO(String code, String name) {
		ProvinceCityVO vo = new ProvinceCityVO();
		vo.setCode(code);
		vo.setName(name);
		return vo;
	}
}
