/*
 * Parses a training-history detail response into three lists: a TrainListHistoryBean for each
 * body, the learners of every body as TrainPeopleBean objects, and the text of every image. These
 * are stored under "datalist", "peoplelist" and "imagelist", next to the head's method, ret_code
 * and ret_msg. Learner feedback and overall feedback are space-separated "label:value" strings,
 * and their values are split out into separate bean fields. getDataList prints the head values and
 * returns the map, or null when parsing fails.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.TrainListHistoryBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;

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

public class TrainDetailHistoryXML {

	public static Map<String, Object> getDataList(String xml) {

		Map<String, Object> map = null;
		try {
			map = readStringXml(xml);
			System.out.println(map.get("method"));
			System.out.println(map.get("ret_code"));
			System.out.println(map.get("ret_msg"));
			List list = (List) map.get("datalist");
		} catch (Exception e) {

			e.printStackTrace();
		}

		return map;
	}

	public static Map<String, Object> readStringXml(String xml)
			throws Exception {

		Map<String, Object> mapdatalist = new HashMap<String, Object>();
		List<TrainListHistoryBean> list = new ArrayList<TrainListHistoryBean>();
		// Images and learners accumulate across all bodies, so with several bodies these two lists
		// are not grouped per training.
		List<String> listImages = new ArrayList<String>();
		List<TrainPeopleBean> listpeople = new ArrayList<TrainPeopleBean>();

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
					TrainListHistoryBean tlb = new TrainListHistoryBean();
					Element body = bodyeles.get(i);
					String realid = body.elementText("id");

					String tid = body.elementText("tid");

					String inputdate = body.elementText("inputdate");

					String trn_opeid = body.elementText("trn_opeid");

					String trn_typeid = body.elementText("trn_typeid");

					String trn_tsid = body.elementText("trn_tsid");

					String address = body.elementText("address");

					String trnhour = body.elementText("trnhour");

					// 活动参与人员信息 学习人 数据
					List<Element> learner_lists = body.elements("learner_list");

					// Each body must contain a learner_list; without one, get(0) throws and the
					// whole parse fails. Only the first learner_list is read.
					Element learner_list = learner_lists.get(0);
					List<Element> learner_datas = learner_list
							.elements("learner_data");
					for (int j = 0; j < learner_datas.size(); j++) {
						Element learner_data = learner_datas.get(j);
						TrainPeopleBean peoplebean = new TrainPeopleBean();

						String learner_name = learner_data
								.elementText("learner_name");
						peoplebean.setName(learner_name);

						String learner_phone = learner_data
								.elementText("learner_phone");
						peoplebean.setPhononum(learner_phone);

						String learner_feedback = learner_data
								.elementText("learner_feedback");
						// A non-empty value is split on spaces into four "label:value" parts, and
						// the text after the first colon of each is kept. For example "a:1 b:2 c:3
						// d:4" gives product model "1", product "2", feedback "3" and more
						// opportunity "4".
						// A missing part, or a part without a colon, gives "".
						if (learner_feedback != null && !"".equals(learner_feedback)) {
							String[] learner_feedback_arr = learner_feedback
									.split(" ");

							peoplebean.setProductmodel(part(learner_feedback_arr, 0));
							peoplebean.setProduct(part(learner_feedback_arr, 1));
							peoplebean.setFeedback(part(learner_feedback_arr, 2));
							peoplebean.setMoreopportunity(part(learner_feedback_arr, 3));

						}
						// A learner with empty or missing feedback is still added, with its four
						// feedback fields left unset.
						listpeople.add(peoplebean);
					}

					String areaname = body.elementText("areaname");

					String realname = body.elementText("realname");

					String mobile = body.elementText("mobile");

					String trncity = body.elementText("trncity");

					String docscore = body.elementText("docscore");
					
					//纪实图片
					List<Element> image_lists = body.elements("images");
					// The text of each image element is kept as is, in document order.
					for (int j = 0; j < image_lists.size(); j++) {
						Element image_list = image_lists.get(j);
						List<Element> images = image_list.elements("image");
						for (int k = 0; k < images.size(); k++) {
							Element image = images.get(k);
							listImages.add(image.getText());
						}
					}

					// products_list
					List<Element> prod_lists = body.elements("products_list");
					// Products within one products_list are joined with commas and no trailing
					// comma, so products "A" and "B" give "A,B". With no products_list the string
					// stays empty.
					String prodStr = "";
					for (int j = 0; j < prod_lists.size(); j++) {
						Element prod_list = prod_lists.get(j);
						List<Element> prods = prod_list.elements("product");
						for (int k = 0; k < prods.size(); k++) {
							Element prod = prods.get(k);
							if (prod == null) {
								break;
							}
							if (k == prods.size() - 1) {
								prodStr = prodStr + prod.getText();
							} else {
								prodStr = prodStr + prod.getText() + ",";
							}
						}
					}

					// 活动名称
					String trn_title = body.elementText("trn_title");

					// 活动反馈
					String feedback = body.elementText("feedback");

					tlb.setRealid(realid);
					tlb.setTid(tid);
					tlb.setProductsname(prodStr);
					tlb.setCreatetime(inputdate);
					// The name setters here receive the id-tagged values (trn_opeid, trn_typeid,
					// trn_tsid); no name elements are read from the body.
					tlb.setTrn_opename(trn_opeid);
					// TrainHistoryDetail passes getTrn_opeid() on as the people screen's traintype.
					tlb.setTrn_opeid(trn_opeid);
					tlb.setTrn_typename(trn_typeid);
					tlb.setTrn_tsname(trn_tsid);
					tlb.setAddress(address);
					tlb.setAreaname(areaname);
					// The body's realname and mobile become the organizer and the organizer's
					// phone.
					tlb.setOrganizer(realname);
					tlb.setOrganizer_phone(mobile);
					tlb.setTcity(trncity);
					tlb.setDocscore(docscore);
					tlb.setTname(trn_title);
					tlb.setLength(trnhour);

					// Unlike the learner feedback, fewer than four space-separated parts blank all
					// four satisfaction fields. Each part keeps only the text between its first
					// and second colon, so "k:5 j:4 z:3 f:2" gives 5, 4, 3 and 2. A part with no
					// value after a colon gives "". Null or empty feedback leaves the four fields
					// unset.
					if (feedback != null && !"".equals(feedback)) {
						String[] feedback_arr = feedback.split(" ");
						if(feedback_arr.length>=4){
							if (feedback_arr[0].split(":").length >= 2) {
								tlb.setKecheng_manyidu(feedback_arr[0].split(":")[1]);
							}else{
								tlb.setKecheng_manyidu("");
							}
							if (feedback_arr[1].split(":").length >= 2) {
								tlb.setJiangshi_manyidu(feedback_arr[1].split(":")[1]);
							}else{
								tlb.setJiangshi_manyidu("");
							}
							if (feedback_arr[2].split(":").length >= 2) {
								tlb.setZuzhi_manyidu(feedback_arr[2].split(":")[1]);
							}else{
								tlb.setZuzhi_manyidu("");
							}
							if (feedback_arr[3].split(":").length >= 2) {
								tlb.setFeedback_manyidu(feedback_arr[3].split(":")[1]);
							}else{
								tlb.setFeedback_manyidu("");
							}
						}else{
							tlb.setKecheng_manyidu("");
							tlb.setJiangshi_manyidu("");
							tlb.setZuzhi_manyidu("");
							tlb.setFeedback_manyidu("");
						}
					}
					// The raw feedback string is stored whole as well as split.
					tlb.setTfeedback(feedback);
					list.add(tlb);
				}

			}

			// All three lists are put whenever parsing succeeds, even when they are empty.
			mapdatalist.put("datalist", list);

			mapdatalist.put("peoplelist", listpeople);
			
			mapdatalist.put("imagelist", listImages);

		} catch (Exception e) {
			// Errors are rethrown as a plain Exception carrying only the message.
			throw new Exception(e.getMessage());
		}

		return mapdatalist;
	}

	/**
	 * Returns the text after the first colon of arr[i], up to any second colon. It returns "" when
	 * i is past the end or the part has no value, so "b:2" gives "2" and "b" gives "".
	 */
	private static String part(String[] arr, int i) {
		if (i < arr.length) {
			String[] kv = arr[i].split(":");
			if (kv.length >= 2) {
				return kv[1];
			}
		}
		return "";
	}

}
