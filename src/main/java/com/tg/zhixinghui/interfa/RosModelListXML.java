/*
 * Parses a model-list response into a map. readStringXml reads the head's method, ret_code and
 * ret_msg, then turns each model element under the first body's first model_list into a
 * RosModelListBean holding mdid, mdname and mdshow. The beans go in a list under "datalist".
 * getDataList wraps the parse, prints any failure and returns null in that case, so callers must
 * check for null.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.RosModelListBean;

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

public class RosModelListXML {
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
		List<RosModelListBean> list = new ArrayList<RosModelListBean>();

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

			// With several head elements the loop keeps the last one's values. A child missing
			// from head gives null through elementText. The three head keys are put only when a
			// head exists.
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

			// Only the first body and its first model_list are read; further bodies or lists are
			// skipped.
			if (bodyeles != null && bodyeles.size() > 0) {
				
					Element body = bodyeles.get(0);

					List<Element> sgplists = body.elements("model_list");
					if (sgplists.size() > 0) {
						Element result_list = sgplists.get(0);
						List<Element> roslists = result_list.elements("model");

						for (int i = 0; i < roslists.size(); i++) {
							RosModelListBean rdb = new RosModelListBean();
							Element userlist = roslists.get(i);
							String mdid = userlist.elementText("mdid");
							String mdname = userlist.elementText("mdname");
							String mdshow = userlist.elementText("mdshow");

							rdb.setMdid(mdid);
							rdb.setMdname(mdname);
							rdb.setMdshow(mdshow);

							list.add(rdb);
						}

					}

			}

			// The "datalist" key is set whenever parsing succeeds, as an empty list if body or
			// model_list is absent.
			mapdatalist.put("datalist", list);

		} catch (Exception e) {
			// Any parse or lookup error comes back as a plain Exception that carries only the
			// original message.
			throw new Exception(e.getMessage());
		}

		return mapdatalist;
	}

}
