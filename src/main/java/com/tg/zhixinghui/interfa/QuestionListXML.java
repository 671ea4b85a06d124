/*
 * Parses a questionnaire reply into a map holding the head fields, a question_version string and,
 * under "datalist", a list of QuestionListBean objects. Each bean packs one question title and its
 * answer titles into a single semicolon-separated string and carries the shared version. Only the
 * first body and its first question_list are read. getDataList calls readStringXml and returns
 * null instead of throwing when parsing fails.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.QuestionListBean;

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

public class QuestionListXML {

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
		Document doc = null;
		Map<String, Object> mapdatalist = new HashMap<String, Object>();
		List list = new ArrayList();
		String method = "";
		String ret_code = "";
		String ret_msg = "";

		try {
			// 读取并解析XML文档

			doc = parseXml(xml); // 将字符串转为XML
			
			String questionString="";
			QuestionListBean qlb ;
			Element rootElt = doc.getRootElement(); // 获取根节点

			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");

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
				/** 只取第一个body节点 */
				for (int i = 0; i < 1; i++) {

					Element body = (Element) bodyeles.get(i);

					body.elementText("patrol_prod");

					String question_version = body.elementText("question_version");
					// A missing version becomes an empty string, so the map value and every bean's
					// version are non-null.
					if(question_version==null){
						question_version="";
					}
					mapdatalist.put("question_version", question_version);
					
					// 获取question_list节点
					List<Element> question_lists = body.elements("question_list");

					if (question_lists.size() > 0) {
						Element question_list = (Element) question_lists.get(0);
						// 获取所有question节点
						List<Element> questions = question_list.elements("question");

						for (int j = 0; j < questions.size(); j++) {
							Element question = (Element) questions.get(j);
							// 题目和各答案用分号拼成一个字符串
							String question_title = question.elementText("question_title");
							// Example: title "Color?" with answers "Red" and "Blue" yields
							// "Color?;Red;Blue".
							questionString+=question_title;
							List<Element> answer_lists = question.elements("answer_list");
							// Each question needs an answer_list; without one get(0) throws,
							// readStringXml rethrows and getDataList returns null. Only the first
							// answer_list of a question is read.
							Element answer_list = (Element) answer_lists.get(0);
							List<Element> answers = answer_list.elements("answer");
							for (int k = 0; k < answers.size(); k++) {
								Element answer = (Element) answers.get(k);
								
								String answer_title = answer.elementText("answer_title");
								questionString+=";"+answer_title;
								answer.elementText("answer_choose");
								
							}
							qlb = new QuestionListBean();
							qlb.setQuestion(questionString);
							qlb.setQversion(question_version);
							list.add(qlb);
							// Reset so the next question starts from an empty string instead of
							// appending to this one.
							questionString = "";
						}
					}
				}
			}
			// Put even when no questions were found, so callers find the key whenever parsing
			// succeeds.
			mapdatalist.put("datalist", list);
			return mapdatalist;
		} catch (Exception e) {
			// Only the message is kept; the original exception type and stack trace are dropped.
			throw new Exception(e.getMessage());
		}
	}
}
