/*
 * Turns an XML reply string into a map whose single key "mapdstorelist" holds a list of
 * AdressListBean objects. readStringXml parses the text through parseXml, builds one bean from the
 * head values and one bean per dstore element, and getDstoreaddr calls it, prints every bean and
 * the key set, then keeps the result in the shared static map. Because getDstoreaddr writes that
 * static field on each call, every caller sees whatever the most recent successful parse produced.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.AdressListBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class Dstoreaddr {

	/**
	 * Replaced on each successful getDstoreaddr call; when parsing fails the previous result stays
	 * here and is what gets returned.
	 */
	public static Map<String, List> map = new HashMap<String, List>();
	/**
	 * 解析XML
	 */

	public static Map<String, List> getDstoreaddr(String mess) {
		try {
			map = readStringXml(mess);
			List dlist = (List) map.get("mapdstorelist");
			// The first entry is the head-only bean whenever a head element exists, so the
			// printout starts with method and return values before the store entries.
			for (Object object : dlist) {
				AdressListBean db = (AdressListBean) object;
				db.getAllAtt();
				System.out.println("---------------------------------");
			}
			System.out.println(map.keySet());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				// Any external entity or DTD reference resolves to empty content, so a DOCTYPE
				// pointing elsewhere is read without fetching anything.
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(xml));
	}

	public static Map<String, List> readStringXml(String xml) throws Exception {
		Document doc = null;
		Map<String, List> mapdstorelist = new HashMap<String, List>();
		List list = new ArrayList();

		String method = "";
		String ret_code = "";
		String ret_msg = "";

		try {
			// 读取并解析XML文档

			doc = parseXml(xml); // 将字符串转为XML
			System.out.println(doc.asXML().toString());

			Element rootElt = doc.getRootElement(); // 获取根节点

			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");

			if (headeles != null && headeles.size() > 0) {
				/** 遍历head节点 */
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = (Element) headeles.get(i);
					// With several head elements the values of the last one win; elementText
					// yields null for a missing child.
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					ret_msg = headele.elementText("ret_msg");
				}
				/** head信息单独存为一个bean */
				AdressListBean db = new AdressListBean();
				db.setMethod(method);
				db.setRet_code(ret_code);
				db.setRet_msg(ret_msg);
				list.add(db);
			}

			if (bodyeles != null && bodyeles.size() > 0) {
				/** 遍历body节点 */
				for (int i = 0; i < bodyeles.size(); i++) {
					Element body = (Element) bodyeles.get(i);
					// 获取dstore_list节点
					List<Element> dstore_lists = (List<Element>) body
							.elements("dstore_list");

					for (int j = 0; j < dstore_lists.size(); j++) {
						Element dstore_list = (Element) dstore_lists.get(j);
						// 获取所有dstore节点
						List<Element> dstores = dstore_list.elements("dstore");
						// 遍历节点
						for (int k = 0; k < dstores.size(); k++) {
							Element dstore = (Element) dstores.get(k);
							/** 遍历dstore节点信息 */
							AdressListBean db = new AdressListBean();
							db.setDid(dstore.elementText("did"));
							db.setPrcid(dstore.elementText("prcid"));
							db.setDname(dstore.elementText("dname"));
							db.setRoleid(dstore.elementText("roleid"));
							db.setRolename(dstore.elementText("rolename"));
							db.setAreaid(dstore.elementText("areaid"));
							db.setAreaname(dstore.elementText("areaname"));
							db.setPatrol_lastdate(dstore.elementText("patrol_lastdate"));
							db.setPatrol_sum(dstore.elementText("patrol_sum"));
							db.setPatrol_msum(dstore.elementText("patrol_msum"));

							// Each store bean also carries the head values, so the return code can
							// be read from any entry.
							db.setMethod(method);
							db.setRet_code(ret_code);
							db.setRet_msg(ret_msg);

							list.add(db);
						}
					}
				}
			}

			// Stored even when the list is empty, so getDstoreaddr can iterate without a null
			// check.
			mapdstorelist.put("mapdstorelist", list);
			return mapdstorelist;
		} catch (Exception e) {
			// Only the message is kept; the original exception type and stack trace are dropped.
			throw new Exception(e.getMessage());
		}
	}

	public static void main(String[] args) {
	}
}
