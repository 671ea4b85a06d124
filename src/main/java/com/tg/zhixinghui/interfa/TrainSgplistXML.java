/*
 * Parses an XML reply into head fields and a list of TrainPeopleBean entries, one per userlist
 * element in the first sgplist of the first body. getDataList wraps readStringXml and returns null
 * on any failure.
 */
package com.tg.zhixinghui.interfa;

import com.tg.zhixinghui.utils.PinYinUtil;
import com.tq.zhixinghui.bean.TrainPeopleBean;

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

public class TrainSgplistXML {

	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// Any external entity or DTD reference is read as empty text rather than loaded.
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
		// Null unless readStringXml succeeds; failures are only printed.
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
		List<TrainPeopleBean> list = new ArrayList<TrainPeopleBean>();
		Document doc = null;
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try { 
			doc = parseXml(xml); // 将字符串转为XML
			Element rootElt = doc.getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");
			// Head keys appear only if a head exists; the last head wins, and missing children
			// store null.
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
				List<Element> sgplists = body.elements("sgplist");
				// A body without sgplist yields an empty datalist instead of an error.
				if (sgplists.size() > 0) {
					Element result_list = sgplists.get(0);
					List<Element> userlists = result_list.elements("userlist");
					for (int i = 0; i < userlists.size(); i++) {
						TrainPeopleBean tpb = new TrainPeopleBean();
						Element userlist = userlists.get(i);
						String name = userlist.elementText("name");
						String mobile = userlist.elementText("mobile");
						tpb.setName(name);

						tpb.setPhononum(mobile);
						// abc is whatever PinYinUtil.getPinYinHeadChar returns for the name, so a
						// null name passes null to it.
						tpb.setAbc(PinYinUtil.getPinYinHeadChar(name));
						// These three flags are fixed for every entry and do not come from the
						// XML.
						tpb.setIssign("1");
						tpb.setIssubmitfeedback("0");
						tpb.setSignStyle("1");

						list.add(tpb);
					}
				}
			}
			// datalist is always present after a successful parse.
			mapdatalist.put("datalist", list);
			return mapdatalist;
		} catch (Exception e) {
			// Only the message is rethrown; the type and trace are lost.
			throw new Exception(e.getMessage());
		}
	}
}
