/*
 * Parses an XML reply into head fields and a list of TrainTypeBean entries, each holding an id and
 * a type_name taken from a data element. getDataList runs readStringXml, prints the head values
 * and returns the map, or null on failure. readStringXml reads only the first data_list of the
 * first body.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.TrainTypeBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class TrainTypeList {

	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// External entity and DTD references are resolved to empty text, never loaded.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new InputSource(new StringReader(xml)));
	}
	public Map<Object, String> datalistMap = new HashMap<Object, String>();

		/**
		 * 解析xml，解析失败时返回null
		 * 
		 * @param xml
		 * @return
		 */
		public static Map<String, Object> getDataList(String xml) {
			Map<String, Object> map = null;

			try {
				map = readStringXml(xml);
				// These prints run only after a successful parse, so map is not null here.
				System.out.println(map.get("method"));
				System.out.println(map.get("ret_code"));
				System.out.println(map.get("ret_msg"));
				List<TrainTypeBean> list = (List<TrainTypeBean>) map.get("datalist");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return map;
		}
		 
		/**
		 * dom4j方式解析xml字符串
		 * 
		 * @param xml
		 *            字符串
		 * @throws Exception
		 */
		public static Map<String, Object> readStringXml(String xml)
				throws Exception {
			Map<String, Object> mapdatalist = new HashMap<String, Object>();
			List<TrainTypeBean> list = new ArrayList<TrainTypeBean>();
			Document doc = null;
			String method = "";
			String ret_code = "";
			String ret_msg = "";
			try {
				doc = parseXml(xml); // 将字符串转为XML
				Element rootElt = doc.getRootElement(); // 获取根节点
				List<Element> headeles = rootElt.elements("head");
				List<Element> bodyeles = rootElt.elements("body");
				// Head keys are put only when a head exists; the last head wins, and missing
				// children give null.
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
				if (bodyeles != null && bodyeles.size() > 0) {
					Element body = bodyeles.get(0);// 获取body节点
					// A body without data_list makes get(0) throw; getDataList then prints the
					// trace and returns null.
					List<Element> data_lists = body.elements("data_list");
					Element data_list = data_lists.get(0);
					List<Element> datas = data_list.elements("data");
					// The list keeps the document order of the data elements.
					for (int i = 0; i < datas.size(); i++) {
						Element data = datas.get(i);
						TrainTypeBean ttb = new TrainTypeBean();
						// id maps to typeid and type_name maps to typename.
						String id = data.elementText("id");
						String type_name = data.elementText("type_name");
						ttb.setTypeid(id);
						ttb.setTypename(type_name);
						list.add(ttb);
					}
				}
				// Stored on each successful parse, and empty when there is no body or no data.
				mapdatalist.put("datalist", list);
				return mapdatalist;
			} catch (Exception e) {
				// The rethrow keeps only the message.
				throw new Exception(e.getMessage());
			}
		}
}
