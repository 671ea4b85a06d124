/*
 * Parses a leave-list reply into a map holding the head fields method, ret_code and ret_msg plus,
 * under "datalist", one RosLeaveListBean per leave element. Only the first body and its first
 * leave_list are read; each leave's child texts are copied into the bean's setters. getDataList
 * wraps readStringXml and returns null instead of throwing when parsing fails.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.RosLeaveListBean;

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

public class RosLeaveListXML {
	public Map<Object, String> datalistMap = new HashMap<Object, String>();

	public static Map<String, Object> getDataList(String mess) {
		Map<String, Object> map = null;
		try {
			map = readStringXml(mess);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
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

	public static Map<String, Object> readStringXml(String xml)
			throws Exception {
		Map<String, Object> mapdatalist = new HashMap<String, Object>();
		List<RosLeaveListBean> list = new ArrayList<RosLeaveListBean>();
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			Element rootElt = parseXml(xml).getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");

			// Head keys are added only when a head element exists; with several heads the last
			// one's values are stored.
			if (headeles != null && headeles.size() > 0) {
				/** 遍历head节点 */
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = (Element) headeles.get(i);
					method = headele.elementText("method");
					ret_code = headele.elementText("ret_code");
					ret_msg = headele.elementText("ret_msg");
				}
				/** 保存head信息 */
				mapdatalist.put("method", method);
				mapdatalist.put("ret_code", ret_code);
				mapdatalist.put("ret_msg", ret_msg);
			}
			if (bodyeles != null && bodyeles.size() > 0) {
				// Any further body elements are ignored.
				Element body = (Element) bodyeles.get(0);
				List<Element> sgplists = body.elements("leave_list");// 获取leave_list节点
				if (sgplists.size() > 0) {
					Element result_list = (Element) sgplists.get(0);
					List<Element> roslists = result_list.elements("leave");// 获取leave节点
					for (int i = 0; i < roslists.size(); i++) {
						RosLeaveListBean rdb = new RosLeaveListBean();
						Element userlist = (Element) roslists.get(i);
						/** 遍历leave节点信息 */
						String leave_id = userlist.elementText("leave_id");
						String leave_typeid = userlist.elementText("leave_typeid");
						String leave_typename = userlist.elementText("leave_typename");
						String leave_begintime = userlist.elementText("leave_begintime");
						String leave_endtime = userlist.elementText("leave_endtime");
						String leave_hour = userlist.elementText("leave_hour");
						String leave_affsta = userlist.elementText("leave_affsta");
						String leave_affsta_name = userlist.elementText("leave_affsta_name");
						
						rdb.setLeave_affsta(leave_affsta);
						rdb.setLeave_affsta_name(leave_affsta_name);
						rdb.setLeave_begintime(leave_begintime);
						rdb.setLeave_endtime(leave_endtime);
						rdb.setLeave_hour(leave_hour);
						rdb.setLeave_id(leave_id);
						rdb.setLeave_typeid(leave_typeid);
						rdb.setLeave_typename(leave_typename);
						
						list.add(rdb);
					}
				}
			}
			// Always present after a successful parse, possibly as an empty list.
			mapdatalist.put("datalist", list);
			return mapdatalist;
		} catch (Exception e) {
			// Only the message is kept; the original exception type and stack trace are dropped.
			throw new Exception(e.getMessage());
		}
	}

}
