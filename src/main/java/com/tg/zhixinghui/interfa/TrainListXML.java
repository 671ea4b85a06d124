/*
 * Turns an XML reply string into a map of head fields and a list of TrainListBean rows.
 * getDataList calls readStringXml and yields null on failure. readStringXml parses via parseXml
 * and copies method, ret_code and ret_msg from head. It then builds one bean per result element
 * inside the first result_list of the first body.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.TrainListBean;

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

public class TrainListXML {

	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// External entity and DTD references resolve to an empty source, so they are read as empty
		// text instead of being loaded.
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
		// Remains null if readStringXml throws; the trace is printed and nothing is rethrown.
		Map<String, Object> map = null;
		try {
			map = readStringXml(xml);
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
		List<TrainListBean> list = new ArrayList<TrainListBean>();
		Document doc = null;
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			doc = parseXml(xml); // 将字符串转为XML
			Element rootElt = doc.getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");
			// The head keys are put only when a head exists; with several heads the last one wins,
			// and a missing child such as ret_msg stores null.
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
				List<Element> result_lists = body.elements("result_list");
				// A body lacking result_list is not an error here: datalist is stored empty, and
				// the later put replaces it with the same list.
				if (result_lists.size() == 0) {

					mapdatalist.put("datalist", list);
				} else {
					// Only the first result_list is read; a result_list with no result children
					// leaves the list empty.
					Element result_list = result_lists.get(0);
					List<Element> results = result_list.elements("result");
					for (int i = 0; i < results.size(); i++) {
						Element result = results.get(i);
						String tid = result.elementText("tid");
						String train_date = result.elementText("train_date");
						String signup_date = result.elementText("signup_date");
						String trn_opeid = result.elementText("trn_opeid");
						String trn_typeid = result.elementText("trn_typeid");
						String trn_tsid = result.elementText("trn_tsid");
						String trn_opename = result.elementText("trn_opename");
						String trn_typename = result.elementText("trn_typename");
						String trn_tsname = result.elementText("trn_tsname");
						String organizer = result.elementText("organizer");
						String organizer_phone = result
								.elementText("organizer_phone");
						String address = result.elementText("address");
						String sgp_tag = result.elementText("sgp_tag");
						// inputdate becomes createtime and trn_title becomes tname; the other
						// fields keep their XML names.
						String inputdate = result.elementText("inputdate");
						String trn_title = result.elementText("trn_title");
						TrainListBean tb = new TrainListBean();
						tb.setTid(tid);
						tb.setTrain_date(train_date);
						tb.setSignup_date(signup_date);
						tb.setTrn_opeid(trn_opeid);
						tb.setTrn_typeid(trn_typeid);
						tb.setTrn_tsid(trn_tsid);
						tb.setTrn_opename(trn_opename);
						tb.setTrn_typename(trn_typename);
						tb.setTrn_tsname(trn_tsname);
						tb.setOrganizer(organizer);
						tb.setOrganizer_phone(organizer_phone);
						tb.setAddress(address);
						tb.setSgp_tag(sgp_tag);
						tb.setCreatetime(inputdate);
						tb.setTname(trn_title);
						list.add(tb);
					}
				}
			}
			// Every successful parse stores datalist, including when no body is present.
			mapdatalist.put("datalist", list);
			return mapdatalist;
		} catch (Exception e) {
			// Rethrows with the message only, so the cause's type and trace are lost.
			throw new Exception(e.getMessage());
		}
	}
}
