/*
 * Turns a store search reply into DstoreSearchBean objects under the key dstoresearchlistMap.
 * readStringXml adds one bean holding method, ret_code and ret_msg for each head element, then one
 * bean per dstore element in each dstore_list of each body; getDataList stores the result in the
 * static map field, prints each bean's attributes and returns that map.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.DstoreSearchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DstoreSearchBeanList {
	/**
	 * Parses the text with dom4j, with external entities and external DTD loading switched off.
	 */
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

	/**
	 * Static and reassigned by getDataList, so every call replaces the result seen by all
	 * callers of this class; a reply that fails to parse leaves it null.
	 */
	public static Map<String, List> map;

	public static Map<String, List> getDataList(String xml) {
		// Cleared first so a failed parse leaves null rather than the previous reply's result.
		map = null;
		try {
			map = readStringXml(xml);
			List list = map.get("dstoresearchlistMap");
			for (Object object : list) {
				DstoreSearchBean db = (DstoreSearchBean) object;
				db.getAllAtt();
				System.out.println("---------------------------------");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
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

			// Unlike the body loop, a header bean is added per head element, so one head plus 4
			// dstore elements gives 5 beans with the stores at indexes 1 to 4.
			if (headeles != null && headeles.size() > 0) {
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = headeles.get(i);
					DstoreSearchBean db = new DstoreSearchBean();
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					ret_msg = headele.elementText("ret_msg");
					db.setMethod(method);
					db.setRet_code(ret_code);
					db.setRet_msg(ret_msg);
					list.add(db);
				}
			}
			if (bodyeles != null && bodyeles.size() > 0) {
				for (int i = 0; i < bodyeles.size(); i++) {
					Element body = bodyeles.get(i);
					List<Element> dstore_lists = body.elements("dstore_list");
					for (int j = 0; j < dstore_lists.size(); j++) {
						Element dstore_list = dstore_lists.get(j);
						List<Element> dstores = dstore_list.elements("dstore");
						for (int k = 0; k < dstores.size(); k++) {
							Element dstore = dstores.get(k);
							DstoreSearchBean db = new DstoreSearchBean();
							db.setDid(dstore.elementText("did"));
							db.setPrcid(dstore.elementText("prcid"));
							db.setDname(dstore.elementText("dname"));
							db.setAreaid(dstore.elementText("areaid"));
							db.setAreaname(dstore.elementText("areaname"));
							db.setRoleid(dstore.elementText("roleid"));
							db.setRolename(dstore.elementText("rolename"));
							// Each store bean takes the values of the last head processed, or
							// empty strings when there is no head.
							db.setMethod(method);
							db.setRet_code(ret_code);
							db.setRet_msg(ret_msg);
							list.add(db);
						}
					}
				}
				// Stored only when at least one body exists; a reply with only a head yields a map
				// without the key, even though the list already holds the header beans.
				mapdatalist.put("dstoresearchlistMap", list);
			}

		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return mapdatalist;
	}
}
