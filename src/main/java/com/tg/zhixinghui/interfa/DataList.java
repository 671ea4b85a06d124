/*
 * Converts an XML reply into a list of PatrolStoreHistoryBean objects stored under datalistMap.
 * readStringXml copies method, ret_code and ret_msg from the head into a header-only bean and into
 * each bean built from a pardata element; getDataList calls readStringXml, prints each bean's
 * attributes and returns the map, or null after printing the exception.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.PatrolStoreHistoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DataList {
	/**
	 * Parses the text with dom4j while external entities and external DTD loading are turned off.
	 */
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

	public Map<Object, String> datalistMap = new HashMap<Object, String>();

	public static Map<String, List> getDataList(String xml) {
		Map<String, List> map = null;
		try {
			map = readStringXml(xml);
			List list = map.get("datalistMap");
			for (Object object : list) {
				PatrolStoreHistoryBean db = (PatrolStoreHistoryBean) object;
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

			// After the loop the values held are those of the last head; one bean carrying only
			// them is added first, so with a head and 3 pardata elements the list has 4 beans and
			// the records start at index 1.
			if (headeles != null && headeles.size() > 0) {
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = headeles.get(i);
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					ret_msg = headele.elementText("ret_msg");
				}
				PatrolStoreHistoryBean db = new PatrolStoreHistoryBean();
				db.setMethod(method);
				db.setRet_code(ret_code);
				db.setRet_msg(ret_msg);
				list.add(db);
			}
			if (bodyeles != null && bodyeles.size() > 0) {
				for (int i = 0; i < bodyeles.size(); i++) {
					Element body = bodyeles.get(i);
					List<Element> pardata_lists = body.elements("pardata_list");
					for (int j = 0; j < pardata_lists.size(); j++) {
						Element dstore_list = pardata_lists.get(j);
						List<Element> pardatas = dstore_list.elements("pardata");
						for (int k = 0; k < pardatas.size(); k++) {
							Element pardata = pardatas.get(k);
							PatrolStoreHistoryBean db = new PatrolStoreHistoryBean();
							// Each record field is kept as the raw element text, null when the
							// child is missing.
							db.setPatrol_id(pardata.elementText("patrol_id"));
							db.setDid(pardata.elementText("did"));
							db.setPrcid(pardata.elementText("prcid"));
							db.setDname(pardata.elementText("dname"));
							db.setRoleid(pardata.elementText("roleid"));
							db.setRolename(pardata.elementText("rolename"));
							db.setAreaid(pardata.elementText("areaid"));
							db.setAreaname(pardata.elementText("areaname"));
							db.setPatrol_date(pardata.elementText("patrol_date"));
							db.setMethod(method);
							db.setRet_code(ret_code);
							db.setRet_msg(ret_msg);
							list.add(db);
						}
					}
				}
			}
			// Put even when there is no body, so callers get the key with a list that may hold
			// only the header bean or nothing.
			mapdatalist.put("datalistMap", list);

		} catch (Exception e) {
			// The rethrown exception carries only the original message, not its type or stack
			// trace.
			throw new Exception(e.getMessage());
		}
		return mapdatalist;
	}
}
