/*
 * Parses a discard-record list reply into a map holding the head fields method, ret_code and
 * ret_msg plus, under "datalist", one RosDiscardListBean per rcd element. Only the first body and
 * its first rcd_list are read; each rcd's child texts are copied into the bean's setters.
 * getDataList wraps readStringXml and returns null instead of throwing when parsing fails.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.RosDiscardListBean;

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

public class RosDiscardListXML {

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
		List<RosDiscardListBean> list = new ArrayList<RosDiscardListBean>();
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			Element rootElt = parseXml(xml).getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");

			// Head keys are added only when a head element exists; otherwise callers find no
			// method or ret_code keys.
			if (headeles != null && headeles.size() > 0) {
				/** 遍历head节点 */
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = (Element) headeles.get(i);
					method = headele.elementText("method");
					// With several head elements the last one wins; elementText yields null for a
					// missing child.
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
				List<Element> sgplists = body.elements("rcd_list");// 获取rcd_list节点
				if (sgplists.size() > 0) {
					Element result_list = (Element) sgplists.get(0);
					List<Element> roslists = result_list.elements("rcd");// 获取rcd节点
					for (int i = 0; i < roslists.size(); i++) {
						RosDiscardListBean rdb = new RosDiscardListBean();
						Element userlist = (Element) roslists.get(i);
						/** 遍历rcd节点信息 */
						String rcd_id = userlist.elementText("rcd_id");
						String did = userlist.elementText("did");
						String prcid = userlist.elementText("prcid");
						String dname = userlist.elementText("dname");
						String roleid = userlist.elementText("roleid");
						String rolename = userlist.elementText("rolename");
						String areaid = userlist.elementText("areaid");
						String areaname = userlist.elementText("areaname");
						String rcd_date = userlist.elementText("rcd_date");
						String rcd_begindate = userlist.elementText("rcd_begindate");
						String rcd_enddate = userlist.elementText("rcd_enddate");
						String rcd_typeid = userlist.elementText("rcd_typeid");
						
						rdb.setRcd_id(rcd_id);
						rdb.setDid(did);
						rdb.setPrcid(prcid);
						rdb.setDname(dname);
						rdb.setRoleid(roleid);
						rdb.setRolename(rolename);
						rdb.setAreaid(areaid);
						rdb.setAreaname(areaname);
						rdb.setRcd_date(rcd_date);
						rdb.setRcd_begindate(rcd_begindate);
						rdb.setRcd_enddate(rcd_enddate);
						rdb.setRcd_typeid(rcd_typeid);
						list.add(rdb);
					}
				}
			}
			// Always present after a successful parse, possibly as an empty list.
			mapdatalist.put("datalist", list);
			return mapdatalist;
		} catch (Exception e) {
			// Only the message is kept; getDataList then turns the failure into a null result.
			throw new Exception(e.getMessage());
		}
	}
}
