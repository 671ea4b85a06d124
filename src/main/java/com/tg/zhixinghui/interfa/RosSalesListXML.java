/*
 * Parses a sales-list response into a map. readStringXml copies the head's method, ret_code and
 * ret_msg into the map, then turns each sold element under the first body's first sold_list into a
 * RosSalesListBean with sold_id, sold_date and sold_total. The beans are stored as a list under
 * "datalist". getDataList wraps the parse and returns null after printing the trace when it fails.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.RosSalesListBean;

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

public class RosSalesListXML {

	public Map<Object, String> datalistMap = new HashMap<Object, String>();

	public static Map<String, Object> getDataList(String xml) {
		Map<String, Object> map = null;
		try {
			map = readStringXml(xml);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, Object> readStringXml(String xml)
			throws Exception {

		Map<String, Object> mapdatalist = new HashMap<String, Object>();
		List<RosSalesListBean> list = new ArrayList<RosSalesListBean>();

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
			Element rootElt = doc.getRootElement();
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");

			// When there are several heads, the values of the last one win. A missing method,
			// ret_code or ret_msg child is stored as null. No head means none of these three keys
			// is present.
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

			// Only bodyeles.get(0) and its first sold_list are used; additional bodies or
			// sold_list elements are ignored.
			if (bodyeles != null && bodyeles.size() > 0) {
				
					Element body = bodyeles.get(0);

					List<Element> sgplists = body.elements("sold_list");
					if (sgplists.size() > 0) {
						Element result_list = sgplists.get(0);
						List<Element> roslists = result_list.elements("sold");

						for (int i = 0; i < roslists.size(); i++) {
							RosSalesListBean rdb = new RosSalesListBean();
							Element userlist = roslists.get(i);
							String sold_id = userlist.elementText("sold_id");
							String sold_date = userlist.elementText("sold_date");
							String sold_total = userlist.elementText("sold_total");

							rdb.setSold_date(sold_date);
							
							rdb.setSold_id(sold_id);
							
							rdb.setSold_total(sold_total);

							list.add(rdb);
						}

					}

			}

			// The key is set even when nothing was found, holding an empty list.
			mapdatalist.put("datalist", list);

		} catch (Exception e) {
			// Failures are rethrown as a plain Exception with only the message text kept.
			throw new Exception(e.getMessage());
		}

		return mapdatalist;
	}

}
