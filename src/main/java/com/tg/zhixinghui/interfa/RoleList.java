/*
 * Parses a role-list reply into RoleBean objects collected under the key "rolelistMap".
 * readStringXml reads the head values, then walks every body, every role_list inside it and every
 * role, copying the head values into each bean. getDataList calls it, prints each bean and the key
 * set, and returns null whatever happens.
 */
package com.tg.zhixinghui.interfa;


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

public class RoleList {

	public Map<Object, String> rolelistMap = new HashMap<Object, String>();

	/**
	 * 解析XML
	 */

	public static Map<Object, String> getDataList(String mess) {
		try {
			Map<String, List> map = readStringXml(mess);
			List dlist = (List) map.get("rolelistMap");
			// If the reply had no role_list, the key is absent and dlist is null, so this loop
			// throws; the catch below prints that exception.
			for (Object object : dlist) {
				RoleBean db = (RoleBean) object;
				db.getAllAtt();
				System.out.println("---------------------------------");
			}

			System.out.println(map.keySet());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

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

	public static Map<String, List> readStringXml(String xml) throws Exception {
		Document doc = null;
		Map<String, List> mapdatalist = new HashMap<String, List>();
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
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					// Head values are not put in the map; they reach callers only through each
					// RoleBean.
					ret_msg = headele.elementText("ret_msg");
				}
			}

			if (bodyeles != null && bodyeles.size() > 0) {
				/** 遍历body节点 */
				for (int i = 0; i < bodyeles.size(); i++) {
					Element body = (Element) bodyeles.get(i);
					// 获取role_list节点
					List<Element> role_lists = (List<Element>) body
							.elements("role_list");

					for (int j = 0; j < role_lists.size(); j++) {
						Element role_list = (Element) role_lists.get(j);
						// 获取所有role节点
						List<Element> roles = role_list.elements("role");
						// 遍历节点
						for (int k = 0; k < roles.size(); k++) {
							Element role = (Element) roles.get(k);
							RoleBean db = new RoleBean();
							// roleid, inouttag and parent_roleid must be integer text; a missing
							// or non-numeric value throws NumberFormatException and ends the whole
							// parse.
							db.setRoleid(Integer.parseInt(role.elementText("roleid")));
							db.setRolename(role.elementText("rolename"));
							db.setInouttag(Integer.parseInt(role.elementText("inouttag")));
							db.setProdtag(role.elementText("prodtag"));
							db.setParent_roleid(Integer.parseInt(role.elementText("parent_roleid")));
							db.setRoletype(role.elementText("roletype"));
							db.setAreatype(role.elementText("areatype"));
							db.setDd_grptag(role.elementText("dd_grptag"));
							db.setDu_grptag(role.elementText("du_grptag"));

							db.setMethod(method);
							db.setRet_code(ret_code);
							db.setRet_msg(ret_msg);

							list.add(db);
						}
						// The same list object is put after each role_list, so the key maps to the
						// roles of all lists and exists only when at least one role_list is
						// present.
						mapdatalist.put("rolelistMap", list);
					}
				}
			}

			return mapdatalist;
		} catch (Exception e) {
			// Only the message is kept; the original exception type and stack trace are dropped.
			throw new Exception(e.getMessage());
		}
	}
}
