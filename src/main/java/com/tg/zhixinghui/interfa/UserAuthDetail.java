/*
 * Flattens a login user's permission reply into one string map keyed by element name. Every direct
 * child of each head, then of each body, is stored with its text. Because body is read after head,
 * a body child with the same name as a head child overwrites it, as does any later duplicate. The
 * parsed document and selected keys are printed before the map is returned.
 */
package com.tg.zhixinghui.interfa;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 *
 * 功能描述：获取登录用户权限详情
 */
public class UserAuthDetail {
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		// Entity and DTD references are read as empty text rather than loaded.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new InputSource(new StringReader(xml)));
	}
	public static Map<String, String> readStringXml(String xml) throws Exception {
		Map<String, String> maps = new HashMap<String, String>();

		try {
			Document doc = parseXml(xml); // 将字符串转为XML
			System.out.println(doc.asXML().toString());
			Element rootElt = doc.getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");
			if (headeles != null && headeles.size() > 0) {
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = headeles.get(i);
					Iterator it = headele.elementIterator();
					while (it.hasNext()) {
						Element e = (Element) it.next();
						// getText returns only the element's own text, so a child with nested
						// elements contributes just that text, not its children.
						maps.put(e.getName(), e.getText());
					}
				}
			}
			if (bodyeles != null && bodyeles.size() > 0) {
				for (int i = 0; i < bodyeles.size(); i++) {
					Element bodyele = bodyeles.get(i);
					Iterator it = bodyele.elementIterator();
					while (it.hasNext()) {
						Element e = (Element) it.next();
						maps.put(e.getName(), e.getText());
					}

				}
			}
		} catch (Exception ex) {
			// There is no null-returning wrapper here: the trace is printed and an Exception
			// carrying only the message goes to the caller.
			ex.printStackTrace();
			throw new Exception(ex.getMessage());
		}
		// Keys absent from the reply print as null; the map is returned unchanged.
		System.out.println("userid:"+maps.get("userid"));
		System.out.println("username:"+maps.get("username"));
		System.out.println("realname:"+maps.get("realname"));
		System.out.println("inouttag:"+maps.get("inouttag"));
		System.out.println("roleid:"+maps.get("roleid"));
		System.out.println("rolename:"+maps.get("rolename"));
		System.out.println("lduname:"+maps.get("lduname"));
		System.out.println("lofname:"+maps.get("lofname"));
		System.out.println("areaid:"+maps.get("areaid"));
		System.out.println("areaname:"+maps.get("areaname"));
		System.out.println("gloryid:"+maps.get("gloryid"));
		System.out.println("d_did:"+maps.get("d_did"));
		System.out.println("d_roleid:"+maps.get("d_roleid"));
		System.out.println("d_rolename:"+maps.get("d_rolename"));
		System.out.println("d_prcid:"+maps.get("d_prcid"));
		System.out.println("d_name:"+maps.get("d_name"));
		System.out.println("d_name:"+maps.get("xun_minute"));
		return maps;
	}
}
