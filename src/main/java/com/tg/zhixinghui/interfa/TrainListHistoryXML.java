/*
 * Turns an XML reply string into a map of its head fields and a list of TrainListHistoryBean rows.
 * getDataList calls readStringXml and yields null on any failure. readStringXml parses the text
 * via parseXml and copies method, ret_code and ret_msg from head. It then builds one bean per data
 * element under the first data_list of the first body.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.TrainListHistoryBean;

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

public class TrainListHistoryXML {

	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// Every external entity or DTD reference resolves to an empty source, so it is read as
		// empty text rather than loaded.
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
		// Stays null when readStringXml throws; the trace is printed and the error is not passed
		// on.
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
		List<TrainListHistoryBean> list = new ArrayList<TrainListHistoryBean>();
		Document doc = null;
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			doc = parseXml(xml); // 将字符串转为XML
			Element rootElt = doc.getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");
			// Without a head the three head keys are absent from the map; with several heads the
			// last one's values win, and elementText gives null for a missing child.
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
				// Only the first body and its first data_list are read; a body with no data_list
				// makes get(0) throw, so getDataList returns null.
				Element body = bodyeles.get(0);// 获取body节点
				List<Element> result_lists = body.elements("data_list");
				Element result_list = result_lists.get(0);
				List<Element> results = result_list.elements("data");
				for (int i = 0; i < results.size(); i++) {
					Element result = results.get(i);
					// XML names differ from the setters they feed: id goes to realid, trndate to
					// train_date, trnhour to length, inputdate to createtime and trn_title to
					// tname.
					String realid = result.elementText("id");
					String tid = result.elementText("tid");
					String inputdate = result.elementText("inputdate");
					String trn_opeid = result.elementText("trn_opeid");
					String trn_typeid = result.elementText("trn_typeid");
					String trn_tsid = result.elementText("trn_tsid");
					String train_date = result.elementText("trndate");
					String address = result.elementText("address");
					String areaid = result.elementText("areaid");
					String areaname = result.elementText("areaname");
					String organizer = result.elementText("organizer");
					String organizer_phone = result
							.elementText("organizer_phone");
					String number = result.elementText("number");
					String length = result.elementText("trnhour");
					String lecturer = result.elementText("lecturer");
					String sgp_tag = result.elementText("sgp_tag");
					String sgp_person = result.elementText("sgp_person");
					String trn_title = result.elementText("trn_title");
					TrainListHistoryBean tb = new TrainListHistoryBean();

					tb.setTid(tid);
					tb.setTrain_date(train_date);
					tb.setTrn_opeid(trn_opeid);
					tb.setTrn_typeid(trn_typeid);
					tb.setTrn_tsid(trn_tsid);
					tb.setAreaid(areaid);
					tb.setAreaname(areaname);
					tb.setOrganizer(organizer);
					tb.setOrganizer_phone(organizer_phone);
					tb.setNumber(number);
					tb.setLength(length);
					tb.setLecturer(lecturer);
					tb.setAddress(address);
					tb.setSgp_tag(sgp_tag);
					tb.setSgp_person(sgp_person);
					tb.setCreatetime(inputdate);
					tb.setTname(trn_title);
					tb.setRealid(realid);
					list.add(tb);
				}
			}
			// Stored on every successful parse, and empty when there is no body or no data
			// element.
			mapdatalist.put("datalist", list);
			return mapdatalist;
		} catch (Exception e) {
			// Only the message is kept; the original exception type and stack trace are dropped.
			throw new Exception(e.getMessage());
		}
	}
}
