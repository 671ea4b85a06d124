/*
 * Reads a product-list reply into an insertion-ordered map: the head fields method, ret_code and
 * ret_msg come first, then one entry per product mapping its id to its prodname. getDataList wraps
 * readStringXml, prints the stack trace and returns null when parsing fails.
 */
package com.tg.zhixinghui.interfa;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ProdListXML {

	public Map<String, String> datalistMap = new HashMap<String, String>();

	public static LinkedHashMap<String, String> getDataList(String mess) {
		// The raw type lets the String-to-Object map from readStringXml be returned as a
		// String-to-String map without an explicit cast.
		LinkedHashMap map = null;
		try {
			map = readStringXml(mess);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(xml));
	}

	public static LinkedHashMap<String, Object> readStringXml(String xml)
			throws Exception {
		Document doc = null;
		// Insertion order keeps head entries ahead of products and products in document order.
		LinkedHashMap<String, Object> mapdatalist = new LinkedHashMap<String, Object>();

		String method = "";
		String ret_code = "";
		String ret_msg = "";

		try {
			// 读取并解析XML文档

			doc = parseXml(xml); // 将字符串转为XML
			Element rootElt = doc.getRootElement(); // 获取根节点

			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");

			if (headeles != null && headeles.size() > 0) {
				/** 遍历head节点 */
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = (Element) headeles.get(i);
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					ret_msg = headele.elementText("ret_msg");
				}
				/** 保存head信息 */
				mapdatalist.put("method", method);
				mapdatalist.put("ret_code", ret_code);
				mapdatalist.put("ret_msg", ret_msg);
			}

			if (bodyeles != null && bodyeles.size() > 0) {
				/** 只取第一个body节点 */
				for (int i = 0; i < 1; i++) {

					Element body = (Element) bodyeles.get(i);

					// 获取products_list节点
					List<Element> sgplists = body.elements("products_list");

					if (sgplists.size() > 0) {
						Element result_list = (Element) sgplists.get(0);
						// 获取product节点
						List<Element> lists = result_list.elements("product");

						for (int j = 0; j < lists.size(); j++) {
							Element userlist = (Element) lists.get(j);
							// 遍历product节点

							String id = userlist.elementText("id");
							String name = userlist.elementText("prodname");

							// Ids share the key space with the head keys; a repeated id keeps its
							// first position but takes the last name seen.
							mapdatalist.put(id, name);

						}
					}
				}
			}
			return mapdatalist;
		} catch (Exception e) {
			// Only the message is kept; getDataList then turns the failure into a null result.
			throw new Exception(e.getMessage());
		}
	}
}
