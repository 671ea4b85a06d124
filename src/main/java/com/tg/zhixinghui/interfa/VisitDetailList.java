/*
 * Parses a visit detail XML reply into head fields, a list with one VisitInfoHistoryBean per body
 * element, and a separate list of image texts. readStringXml reads each body's fields directly
 * from that body and collects every image found under its images elements. getDataList wraps it,
 * prints the head values and returns null on failure.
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

public class VisitDetailList {

	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// External entity and DTD references are read as empty text, not loaded.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new InputSource(new StringReader(xml)));
	}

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
			// Only reached after a successful parse, so map is not null.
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
		// Shared by all bodies and not attached to any bean: with two bodies holding two images
		// each, listImages gets four entries in document order and the beans get none.
		List<String> listImages = new ArrayList<String>();
		Document doc = null;
		String method = "";
		String ret_code = "";
		String ret_msg = "";
		try {
			doc = parseXml(xml); // 将字符串转为XML
			Element rootElt = doc.getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");
			// Head keys are put only when a head exists; the last head wins, and missing children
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
					// Each body element is treated as one visit record, so a reply with several
					// bodies yields several beans.
					VisitInfoHistoryBean vb = new VisitInfoHistoryBean();
					Element body = bodyeles.get(i);// 获取body节点
					String vtype = body.elementText("vtype");
					// A vtype of exactly "客户" copies company, industry and type and sets
					// customerOrretail to "1"; anything else, null included, gives "0".
					if ("客户".equals(vtype)) {
						String company = body.elementText("company");
						String industry = body.elementText("industry");
						String type = body.elementText("type");
						vb.setCompany(company);
						vb.setIndustry(industry);
						vb.setType(type);
						vb.setCustomerOrretail("1");
					} else {
						vb.setCustomerOrretail("0");
					}
					String id = body.elementText("id");
					String name = body.elementText("name");
					String phone = body.elementText("phone");
					String role = body.elementText("role");
					String dname = body.elementText("dname");
					String code = body.elementText("code");
					String summary = body.elementText("summary");
					String datatime = body.elementText("datatime");
					vb.setId(id);
					vb.setName(name);
					vb.setPhone(phone);
					vb.setRole(role);
					vb.setDname(dname);
					vb.setCode(code);
					vb.setSummary(summary);
					vb.setVisit_time(datatime);
					List<Element> image_lists = body.elements("images");
					// Every images element and every image in it is read; a body without images
					// adds nothing.
					for (int j = 0; j < image_lists.size(); j++) {
						Element image_list = image_lists.get(j);
						List<Element> images = image_list.elements("image");
						for (int k = 0; k < images.size(); k++) {
							Element image = images.get(k);
							listImages.add(image.getText());
							System.out.println("图片地址:" + image.getText());
						}
					}
					list.add(vb);
				}
			}
			mapdatalist.put("datalist", list);
			// listImages is stored even when empty, next to datalist.
			mapdatalist.put("listImages", listImages);
			return mapdatalist;
		} catch (Exception e) {
			// Rethrows with the message only, dropping the original type and trace.
			throw new Exception(e.getMessage());
		}
	}
}
