/*
 * Reads only the head of an XML reply: readStringXml returns method, ret_code and ret_msg as map
 * entries, and getDataList prints those three and returns the map, or returns null after printing
 * the exception when the text cannot be parsed.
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

public class ChannelDeleteXML {
	/**
	 * Parses the string with dom4j, with external entities and external DTD loading switched off.
	 */
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

	public Map<Object, String> datalistMap = new HashMap<Object, String>();

	public static Map<String, Object> getDataList(String xml) {
		Map<String, Object> map = null;
		try {
			map = readStringXml(xml);
			System.out.println(map.get("method"));
			System.out.println(map.get("ret_code"));
			System.out.println(map.get("ret_msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> readStringXml(String xml) throws Exception {
		Map<String, Object> mapdatalist = new HashMap<String, Object>();
		List list = new ArrayList();
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			Document doc = parseXml(xml); // 读取并解析XML文档
			Element rootElt = doc.getRootElement(); // 获取根节点
			// 获取head节点
			List<Element> headeles = rootElt.elements("head");
			// 获取body节点
			List<Element> bodyeles = rootElt.elements("body");

			// With no head element the map comes back empty; with several heads the last one's
			// values are stored, and a missing child stores null. The body is never read.
			if (headeles != null && headeles.size() > 0) {
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = headeles.get(i);
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					ret_msg = headele.elementText("ret_msg");
				}
				mapdatalist.put("method", method);
				mapdatalist.put("ret_code", ret_code);
				mapdatalist.put("ret_msg", ret_msg);
			}

		} catch (Exception e) {
			// Only the message of the failure is kept; its type and stack trace are dropped.
			throw new Exception(e.getMessage());
		}
		return mapdatalist;
	}
}
