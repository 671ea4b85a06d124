/*
 * Parses a visit history XML reply into head fields and a list of VisitInfoHistoryBean rows.
 * readStringXml walks every body, every data_list inside it and every data inside that, so rows
 * from all of them end up in one list in document order. getDataList wraps it, prints the head
 * values and returns null on failure.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.VisitInfoHistoryBean;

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

public class VisitDataList {
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// External entity and DTD references resolve to empty text instead of being loaded.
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
			// Reached only when readStringXml returned, so map is non-null here.
			System.out.println(map.get("method"));
			System.out.println(map.get("ret_code"));
			System.out.println(map.get("ret_msg"));
			List<VisitInfoHistoryBean> list = (List<VisitInfoHistoryBean>) map
					.get("datalist");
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
		List<VisitInfoHistoryBean> list = new ArrayList<VisitInfoHistoryBean>();
		Document doc = null;
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			doc = parseXml(xml); // 将字符串转为XML
			Element rootElt = doc.getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");
			// Head keys are set only when a head exists; the last head wins, and missing children
			// give null.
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
				for (int i = 0; i < bodyeles.size(); i++) {
					Element body = bodyeles.get(i);// 获取body节点
					List<Element> data_lists = body.elements("data_list");
					for (int j = 0; j < data_lists.size(); j++) {
						Element data_list = data_lists.get(j);
						List<Element> datas = data_list.elements("data");
						for (int k = 0; k < datas.size(); k++) {
							Element data = datas.get(k);
							VisitInfoHistoryBean vib = new VisitInfoHistoryBean();
							vib.setId(data.elementText("id"));

							String vtype = data.elementText("vtype");
							vib.setVtype(vtype);
							// Only a vtype of exactly "客户" copies company, industry and type and
							// sets customerOrretail to "1"; any other vtype, including null, sets
							// "0" and leaves those fields unset.
							if ("客户".equals(vtype)) {
								vib.setCompany(data.elementText("company"));
								vib.setIndustry(data.elementText("industry"));
								vib.setType(data.elementText("type"));
								vib.setCustomerOrretail("1");
							} else {
								vib.setCustomerOrretail("0");
							}
							vib.setName(data.elementText("name"));
							vib.setPhone(data.elementText("phone"));
							vib.setRole(data.elementText("role"));
							vib.setDname(data.elementText("dname"));
							vib.setCode(data.elementText("code"));
							// The XML names the visit time datatime; it is stored as visit_time.
							vib.setVisit_time(data.elementText("datatime"));
							list.add(vib);
						}
					}
				}
			}
			// datalist is present on every successful parse, and empty when no data elements
			// exist.
			mapdatalist.put("datalist", list);
			return mapdatalist;
		} catch (Exception e) {
			// Only the message is rethrown; the original type and trace are lost.
			throw new Exception(e.getMessage());
		}
	}
}
