/*
 * Loads home-screen buttons from an XML asset into a static list shared across the app. init fills
 * the list once with role 2. resetHomeBtnList rebuilds it for any role: for role 1 it renames the
 * first button and inserts an extra one after it, for role 102 it drops the fourth element's
 * button, and it shifts the indexes as it goes.
 */
package com.drarorix.cap.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.drarorix.cap.vo.HomeBtn;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 首页按钮配置信息处理类
 * 
 */
public class AppConfig {

	public static List<HomeBtn> homeBtnList = new ArrayList<HomeBtn>();
	public static String xmlName = "appConfig.xml";

	public static void init(Context context) {

		// An empty list is the only "not loaded" signal, so if loading fails before any button is
		// added, the next call tries again.
		if (homeBtnList.size() == 0) {
			try {
				// 初始化业务区按钮
				homeBtnList = AppConfig.resetHomeBtnList(context,
						AppConfig.xmlName, 2, 0);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressWarnings("unchecked")
	public static List<HomeBtn> resetHomeBtnList(Context context,
			String xmlName, int roleId, int speedCash) {
		// The field is replaced before parsing, so if parsing throws partway, the buttons added so
		// far stay in it and are returned.
		homeBtnList = new ArrayList<HomeBtn>();
		SAXReader saxReader = new SAXReader();
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open(xmlName);
			Document document = saxReader.read(is);
			Element rootElement = document.getRootElement();
			Element homeBtnEle = rootElement.element("homeBtnes");
			// cnt is the element's 1-based position. cnt1 is an index offset that grows by one per
			// element and by one more per inserted button, so with role 2, three elements
			// declaring index 0 get indexes 0, 1 and 2.
			int cnt = 1;
			int cnt1 = 0;
			for (Iterator<Element> it = homeBtnEle.elementIterator(); it
					.hasNext();) {
				HomeBtn vo = new HomeBtn();
				Element ele = it.next();
				vo.setName(ele.attribute("name").getText());
				vo.setType(Integer.parseInt(ele.attribute("type").getText()));
				vo.setIndex(Integer.parseInt(ele.attribute("index").getText())
						+ cnt1);
				vo.setActivity(ele.attribute("activity").getText());
				vo.setIcon(ele.attribute("icon").getText());
				homeBtnList.add(vo);
				if (cnt == 1 && roleId == 1) {
					vo.setName("费率充值");
					vo.setIcon("img_fel_ban");
					// 角色1时在第一个按钮后追加封顶充值菜单
					HomeBtn vo1 = new HomeBtn("封顶充值", 1, 2,
							"com.everyday.pay.acty.ReceiverMonActy",
							"img_fed_ban");
					homeBtnList.add(vo1);
					cnt1 = cnt1 + 1;
				}
				if (cnt == 4 && roleId == 102) {

					// Here cnt1 is 3, the position of the fourth button just added, so that button
					// is removed and the offset is rolled back.
					homeBtnList.remove(cnt1);
					cnt1 = cnt1 - 1;
				}
				cnt1 = cnt1 + 1;
				cnt = cnt + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeBtnList;
	}
}
