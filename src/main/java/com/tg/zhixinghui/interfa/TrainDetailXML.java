/*
 * Parses a training detail response and merges each body into the matching TrainListBean already
 * held in local storage. readStringXml puts the head values into the map. Then, for each body, it
 * looks up the stored record by tid through TrainListServiceImpl, overwrites its fields with the
 * parsed values and collects it under "datalist". getDataList prints the head values and returns
 * the map, or null when parsing fails.
 */
package com.tg.zhixinghui.interfa;

import android.content.Context;

import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;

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

public class TrainDetailXML {

	/**
	 * This is the context handed to TrainListServiceImpl for each body, so it must be assigned
	 * before readStringXml runs.
	 */
	public static Context mContext;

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
		List<TrainListBean> list = new ArrayList<TrainListBean>();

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

			// With several heads the last one's values are kept. The three keys are put only when
			// a head exists.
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
					String tid = body.elementText("tid");

					String train_date = body.elementText("train_date");

					String signup_date = body.elementText("signup_date");

					String trn_opeid = body.elementText("trn_opeid");

					String trn_typeid = body.elementText("trn_typeid");

					String trn_tsid = body.elementText("trn_tsid");

					String trn_opename = body.elementText("trn_opename");

					String trn_typename = body.elementText("trn_typename");

					String trn_tsname = body.elementText("trn_tsname");

					List<Element> products_lists = body
							.elements("products_list");
					// Each product's text is followed by a semicolon, so "A" and "B" give "A;B;".
					// No products gives "".
					String procuct = "";
					for (int j = 0; j < products_lists.size(); j++) {
						Element products_list = products_lists.get(j);
						List<Element> products = products_list
								.elements("product");
						for (int k = 0; k < products.size(); k++) {
							Element product = products.get(k);
							procuct += product.getText() + ";";

						}
					}

					String areaid = body.elementText("areaid");

					String areaname = body.elementText("areaname");

					String organizer = body.elementText("organizer");

					String organizer_phone = body
							.elementText("organizer_phone");

					String number = body.elementText("number");

					String length = body.elementText("length");

					String lecturer = body.elementText("lecturer");

					String address = body.elementText("address");

					String sgp_tag = body.elementText("sgp_tag");

					String sgp_person = body.elementText("sgp_person");

					String inputdate = body.elementText("inputdate");

					String trn_title = body.elementText("trn_title");

					String city = body.elementText("city");

					TrainListBean tlb = new TrainListBean();

					// the record must already exist in the local store
					int flag = 0;
					// All stored records are reloaded and scanned once per body. With duplicate
					// tids the last match is used. A tid missing from storage aborts the whole
					// parse with an exception, so no partial list is returned.
					List<TrainListBean> listtrain = new TrainListServiceImpl(
							mContext).fetchAllDatas();
					for (TrainListBean trainListBean : listtrain) {
						if (trainListBean.getTid().equals(tid)) {
							flag=1;
							tlb = trainListBean;
							
						}

					}
					if(flag!=1){
						throw new Exception("没有查询到数据库中的数据信息");
					}

					// Only the fields read from this response are overwritten, and the stored
					// record's other fields keep their values. A child missing from body sets its
					// field to null.
					tlb.setTid(tid);
					tlb.setTrain_date(train_date);
					tlb.setSignup_date(signup_date);
					tlb.setTrn_opeid(trn_opeid);
					tlb.setTrn_typeid(trn_typeid);
					tlb.setTrn_tsid(trn_tsid);
					tlb.setTrn_opename(trn_opename);
					tlb.setTrn_typename(trn_typename);
					tlb.setTrn_tsname(trn_tsname);
					tlb.setProducts(procuct);
					tlb.setAreaid(areaid);
					tlb.setAreaname(areaname);
					tlb.setOrganizer(organizer);
					tlb.setOrganizer_phone(organizer_phone);
					tlb.setNumber(number);
					tlb.setLecturer(lecturer);
					tlb.setLength(length);
					tlb.setAddress(address);
					tlb.setSgp_person(sgp_person);
					tlb.setSgp_tag(sgp_tag);
					tlb.setCreatetime(inputdate);
					tlb.setTname(trn_title);
					tlb.setTcity(city);

					list.add(tlb);
				}

			}

			// Set whenever parsing succeeds; it is empty when there is no body.
			mapdatalist.put("datalist", list);

		} catch (Exception e) {
			// Any failure, including a missing stored record, surfaces as a plain Exception with
			// only the message.
			throw new Exception(e.getMessage());
		}

		return mapdatalist;
	}

}
