/*
 * Turns an XML reply with a head and a body into area beans: readStringXml parses the text, takes
 * method, ret_code and ret_msg from the head, and builds one AreaListBean per area element,
 * copying those three head values into each. getDataList runs readStringXml, prints each bean's
 * attributes and the map's keys, and catches and prints any exception instead of passing it on.
 */
package com.tg.zhixinghui.interfa;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class AreaList {
	/**
	 * Reads the string with dom4j while external general and parameter entities and external DTD
	 * loading are switched off, so the parse uses only the given text; malformed text makes read
	 * throw.
	 */
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

	public Map<Object, String> areaistMap = new HashMap<>();

	public static Map<Object, String> getDataList(String xml) {
		Map<String, List> map = null;
		try {
			map = readStringXml(xml);
			List list = map.get("arealistMap");
			for (Object object : list) {
				AreaListBean db = (AreaListBean) object;
				db.getAllAtt();
				System.out.println("---------------------------------");
			}
			System.out.println(map.keySet());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Map<String, List> readStringXml(String xml) throws Exception {
		Map<String, List> mapdatalist = new HashMap<String, List>();
		List list = new ArrayList();
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			Document doc = parseXml(xml); // 读取并解析XML文档
			System.out.println(doc.asXML().toString()); // 返回XML的文本
			Element rootElt = doc.getRootElement(); // 获取根节点
			// 获取head节点
			List<Element> headeles = rootElt.elements("head");
			// 获取body节点
			List<Element> bodyeles = rootElt.elements("body");

			// With several head elements each pass overwrites the three values, so the last head
			// wins; with no head they stay empty strings, and a missing child gives null.
			if (headeles != null && headeles.size() > 0) {
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = headeles.get(i);
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					ret_msg = headele.elementText("ret_msg");
				}
			}
			if (bodyeles != null && bodyeles.size() > 0) {
				for (int i = 0; i < bodyeles.size(); i++) {
					Element body = bodyeles.get(i);
					List<Element> area_lists = body.elements("area_list");
					for (int j = 0; j < area_lists.size(); j++) {
						Element role_list = area_lists.get(j);
						List<Element> areas = role_list.elements("area");
						for (int k = 0; k < areas.size(); k++) {
							Element role = areas.get(k);
							AreaListBean db = new AreaListBean();
							// areaid must be integer text: a missing or non-numeric value makes
							// parseInt throw, which ends the whole parse through the catch below.
							db.setAreaid(Integer.parseInt(role.elementText("areaid")));
							db.setAreaname(role.elementText("areaname"));
							db.setMethod(method);
							db.setRet_code(ret_code);
							db.setRet_msg(ret_msg);
							list.add(db);

						}
						// Put once per area_list with the same list object, so two area_list
						// elements holding 2 and 3 areas leave one key mapped to all 5 beans; with
						// no area_list the key is absent.
						mapdatalist.put("arealistMap", list);
					}
				}
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return mapdatalist;
	}
}
