/*
 * Parses an XML reply into a map that mixes head strings with a list: method, ret_code and ret_msg
 * come from the head, and each tasktype under each tasktype_list in each body becomes a
 * CheckTypeBean under the key datalistMap. getDataList wraps readStringXml and returns null, after
 * printing the exception, if parsing fails.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.CheckTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class CheckTypeXML {
	/**
	 * Parses the string with dom4j, with external entities and external DTD loading disabled.
	 */
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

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

	public static Map<String, Object> readStringXml(String xml) throws Exception {
		Map<String, Object> mapdatalist = new HashMap<String, Object>();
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

			// The three head keys are stored only when a head exists; with several heads the last
			// one's values win.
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
					Element body = bodyeles.get(i);
					List<Element> pardata_lists = body.elements("tasktype_list");
					for (int j = 0; j < pardata_lists.size(); j++) {
						Element dstore_list = pardata_lists.get(j);
						List<Element> pardatas = dstore_list.elements("tasktype");
						for (int k = 0; k < pardatas.size(); k++) {
							Element pardata = pardatas.get(k);
							CheckTypeBean ctb = new CheckTypeBean();
							// All six fields are copied as raw text with no conversion, so unusual
							// values cannot fail the parse; a missing child sets null.
							ctb.setTasktypeid(pardata.elementText("tasktypeid"));
							ctb.setTasktypename(pardata.elementText("tasktypename"));
							ctb.setTasktypemsg(pardata.elementText("tasktypemsg"));
							ctb.setBegindate(pardata.elementText("begindate"));
							ctb.setEnddate(pardata.elementText("enddate"));
							ctb.setExpire(pardata.elementText("expire"));
							list.add(ctb);
						}
					}
				}
			}
			// Stored after both loops, so the key is present whenever parsing succeeds, mapped to
			// an empty list if the body has no tasktype; two tasktype_list elements with 1 and 2
			// entries give 3 beans in document order.
			mapdatalist.put("datalistMap", list);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return mapdatalist;
	}
}
