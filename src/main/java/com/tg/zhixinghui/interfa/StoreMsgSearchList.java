/*
 * Parses a store search response into DstoreSearchBean objects, and getDataList prints them to
 * standard output. readStringXml walks every body, every dstore_list in it and every dstore in
 * those lists. For each store it copies did, prcid, dname, roleid, rolename, areaid and areaname
 * into a bean, along with the head's method, ret_code and ret_msg. All beans share one list stored
 * under "storemsglistMap".
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.DstoreSearchBean;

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

public class StoreMsgSearchList {

	public static Map<Object, String> getDataList(String xml) {

		Map<String, List> map = null;
		try {
			map = readStringXml(xml);

			// If the response has no dstore_list, this key is absent and list is null, so the loop
			// throws; the catch below only prints the trace.
			List list = (List) map.get("storemsglistMap");
			for (Object obj : list) {
				DstoreSearchBean db = (DstoreSearchBean) obj;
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
		List list = new ArrayList<DstoreSearchBean>();

		String method = "";
		String ret_code = "";
		String ret_msg = "";

		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(xml));
			// Prints the whole parsed document before it is walked.
			System.out.println(doc.asXML().toString());
			Element rootElt = doc.getRootElement();
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");

			// The last head's values win. They are copied into each bean below rather than into
			// the map. With no head, the beans get empty strings.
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
					List<Element> dstore_lists = body.elements("dstore_list");
					for (int j = 0; j < dstore_lists.size(); j++) {
						Element dstore_list = dstore_lists.get(j);
						List<Element> dstores = dstore_list.elements("dstore");
						for (int k = 0; k < dstores.size(); k++) {
							Element dstore = dstores.get(k);

							DstoreSearchBean db = new DstoreSearchBean();

							String did = dstore.elementText("did");

							String prcid = dstore.elementText("prcid");

							String dname = dstore.elementText("dname");

							String roleid = dstore.elementText("roleid");

							String rolename = dstore.elementText("rolename");

							String areaid = dstore.elementText("areaid");

							String areaname = dstore.elementText("areaname");

							db.setDid(did);
							db.setPrcid(prcid);
							db.setDname(dname);
							db.setRoleid(roleid);
							db.setRolename(rolename);
							db.setAreaid(areaid);
							db.setAreaname(areaname);
							db.setMethod(method);
							db.setRet_code(ret_code);
							db.setRet_msg(ret_msg);

							list.add(db);
						}

						// This is put once per dstore_list, always with the same list object, so
						// the key ends up holding every store from all bodies. It is set only when
						// at least one dstore_list exists.
						mapdatalist.put("storemsglistMap", list);
					}
				}

			}

		} catch (Exception e) {
			// Any error is rethrown as a plain Exception holding only the message.
			throw new Exception(e.getMessage());
		}

		return mapdatalist;
	}

}
