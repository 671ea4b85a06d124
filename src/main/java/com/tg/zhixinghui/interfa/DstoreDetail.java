/*
 * Flattens an XML reply describing a single store into a map of element name to text: each direct
 * child of each head element is added first and each direct child of each body element after it.
 * The map is then printed field by field and returned; parse failures are printed and rethrown
 * with only their message.
 */
package com.tg.zhixinghui.interfa;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DstoreDetail {
	/**
	 * Parses the string with dom4j, with external general and parameter entities and external DTD
	 * loading disabled.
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
			// Repeated names overwrite, so with two head elements both carrying ret_code the later
			// one's text stays; a head with no children adds nothing.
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
			// Body children go in after the head's, so a body child sharing a head child's name,
			// such as method, replaces the head value; getText does not descend into nested
			// elements.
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
		// Keys the reply did not contain print as null; the printing leaves the map unchanged.
		System.out.println("method:" + maps.get("method"));
		System.out.println("ret_code:" + maps.get("ret_code"));
		System.out.println("ret_msg:" + maps.get("ret_msg"));
		System.out.println("did:" + maps.get("did"));
		System.out.println("prcid:" + maps.get("prcid"));
		System.out.println("dname:" + maps.get("dname"));
		System.out.println("roleid:" + maps.get("roleid"));
		System.out.println("rolename:" + maps.get("rolename"));
		System.out.println("areaid:" + maps.get("areaid"));
		System.out.println("areaname:" + maps.get("areaname"));
		System.out.println("provinceid:" + maps.get("provinceid"));
		System.out.println("provincename:" + maps.get("provincename"));
		System.out.println("cityid:" + maps.get("cityid"));
		System.out.println("cityname:" + maps.get("cityname"));
		System.out.println("dlevel:" + maps.get("dlevel"));
		System.out.println("dlevelname:" + maps.get("dlevelname"));
		System.out.println("rlevel:" + maps.get("rlevel"));
		System.out.println("rlevelname:" + maps.get("rlevelname"));
		System.out.println("address:" + maps.get("address"));
		System.out.println("tel:" + maps.get("tel"));
		System.out.println("linkman:" + maps.get("linkman"));
		System.out.println("parent_userid:" + maps.get("parent_userid"));
		System.out.println("parent_realname:" + maps.get("parent_realname"));
		System.out.println("lng_num:" + maps.get("lng_num"));
		System.out.println("lat_num:" + maps.get("lat_num"));
		System.out.println("usersum:" + maps.get("usersum"));
		return maps;
	}
}
