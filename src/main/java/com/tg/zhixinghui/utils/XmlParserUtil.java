/*
 * Flattens the direct children of each head and each body element of an XML reply into one map of
 * element name to text, prints a fixed set of keys and returns the map; parse failures are printed
 * and rethrown carrying only their message.
 */
package com.tg.zhixinghui.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XmlParserUtil {
	/**
	 * Parses with dom4j after turning off external general and parameter entities and external DTD
	 * loading.
	 */
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

	public static Map<String, String> readStringXml(String xml) throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		try {
			Document doc = parseXml(xml); // 读取并解析XML文档
			System.out.println(doc.asXML().toString()); // 返回XML的文本
			Element rootElt = doc.getRootElement(); // 获取根节点
			// 获取head节点
			List<Element> headeles = rootElt.elements("head");
			// 获取body节点
			List<Element> bodyeles = rootElt.elements("body");
			Element e;
			// Later elements overwrite earlier ones of the same name, and body children are added
			// after head children, so a body method replaces the head method.
			if (headeles != null && headeles.size() > 0) {
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = headeles.get(i);
					Iterator<Element> it = headele.elementIterator();
					while (it.hasNext()) {
						e = (Element) it.next();
						maps.put(e.getName(), e.getText());
					}
				}
			}
			if (bodyeles != null && bodyeles.size() > 0) {
				for (int i = 0; i < bodyeles.size(); i++) {
					Element bodyele = bodyeles.get(i);
					Iterator<Element> it = bodyele.elementIterator();
					while (it.hasNext()) {
						e = (Element) it.next();
						maps.put(e.getName(), e.getText());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		// The printed values are raw text: question_arr and photo_arr stay single strings here,
		// not split, and absent keys print as null.
		System.out.println("method:" + maps.get("method"));
		System.out.println("ret_code:" + maps.get("ret_code"));
		System.out.println("ret_msg:" + maps.get("ret_msg"));
		System.out.println("patrol_id:" + maps.get("patrol_id"));
		System.out.println("did:" + maps.get("did"));
		System.out.println("prcid:" + maps.get("prcid"));
		System.out.println("feedback:" + maps.get("feedback"));
		System.out.println("question_version:" + maps.get("question_version"));
		System.out.println("question_arr:" + maps.get("question_arr"));
		System.out.println("lng_num:" + maps.get("lng_num"));
		System.out.println("lat_num:" + maps.get("lat_num"));
		System.out.println("patrol_date:" + maps.get("patrol_date"));
		System.out.println("photo_arr:" + maps.get("photo_arr"));
		return maps;
	}
}
