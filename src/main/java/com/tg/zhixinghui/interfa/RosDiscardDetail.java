/*
 * Flattens a detail reply into one map from element name to text, taking each direct child of
 * every head and then of every body. A later element overwrites an earlier one of the same name,
 * so a body field hides a head field with that name. Parsing errors are printed and then rethrown.
 */
package com.tg.zhixinghui.interfa;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class RosDiscardDetail {
	private static Document parseXml(String xml) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(xml));
	}

	public static Map<String, String> readStringXml(String xml) throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		try {
			Document doc = parseXml(xml);
			System.out.println(doc.asXML().toString());
			Element rootElt = doc.getRootElement(); // 获取根节点
			List<Element> headeles = rootElt.elements("head");
			List<Element> bodyeles = rootElt.elements("body");
			
			if (headeles != null && headeles.size() > 0) {
				/** 遍历head节点 */
				for (int i = 0; i < headeles.size(); i++) {
					Element headele = (Element) headeles.get(i);
					//把每个节点获取出来放到一个map里面 返回map
	                for(Iterator it=headele.elementIterator();it.hasNext();){
	                    Element e=(Element) it.next();
	                    // getText gives only this element's own text; nested child elements add
	                    // nothing to the value.
	                    maps.put(e.getName(), e.getText());
	                }
				}
			}

			if (bodyeles != null && bodyeles.size() > 0) {
				/** 遍历body节点 */
				for (int i = 0; i < bodyeles.size(); i++) {
					Element bodyele = (Element) bodyeles.get(i);
					for(Iterator it=bodyele.elementIterator();it.hasNext();){
	                    Element e=(Element) it.next();
	                    maps.put(e.getName(), e.getText());
	                }
				}
			}
			return maps;
		} catch (Exception e) {
			// The stack trace is printed here because the rethrown exception keeps only the
			// message.
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
}
