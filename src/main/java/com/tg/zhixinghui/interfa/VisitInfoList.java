/*
 * Parses an XML response string into a map. It holds the head values under "method", "ret_code"
 * and "ret_msg", and under "datalist" a flat list of VisitBookBean built from every
 * body/data_list/data element. getDataList calls readStringXml and prints the three head values.
 * On any failure it prints the stack trace and returns null.
 */
package com.tg.zhixinghui.interfa;

import com.tq.zhixinghui.bean.VisitBookBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class VisitInfoList {

    public Map<Object, String> datalistMap = new HashMap<Object, String>();

    public static Map<String, Object> getDataList(String xml) {
        Map<String, Object> map = null;
        try {
            map = VisitInfoList.readStringXml(xml);
            // If the XML had no head element, these three keys are absent, so each line prints
            // null.
            System.out.println(map.get("method"));
            System.out.println(map.get("ret_code"));
            System.out.println(map.get("ret_msg"));
            List<VisitBookBean> list = (List<VisitBookBean>) map.get("datalist");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 读取并解析XML字符串
     */
    public static Map<String, Object> readStringXml(String xml) throws Exception {
        Map<String, Object> mapdatalist = new HashMap<String, Object>();
        List<VisitBookBean> list = new ArrayList<VisitBookBean>();
        String method = "";
        String ret_code = "";
        String ret_msg = "";
        try {
            SAXReader reader = new SAXReader();
            try {
                // Stops the reader from resolving external entities, so a DOCTYPE in the input
                // cannot pull outside content into the parsed document.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // 解析器不支持时保持默认设置
            }
            Document document = reader.read(new StringReader(xml)); // 读取XML字符串,获得document对象
            Element rootElt = document.getRootElement(); // 获取根节点
            List<Element> headeles = rootElt.elements("head");
            List<Element> bodyeles = rootElt.elements("body");
            int i;
            int j;
            int k;
            // With several head elements, each pass overwrites the three values, so the last head
            // wins. elementText gives null for a missing child, so a stored value can be null.
            if (headeles != null && headeles.size() > 0) {
                for (i = 0; i < headeles.size(); i++) {
                    Element headele = headeles.get(i);
                    method = headele.elementText("method");
                    ret_code = headele.elementText("ret_code");
                    ret_msg = headele.elementText("ret_msg");
                }
                mapdatalist.put("method", method);
                mapdatalist.put("ret_code", ret_code);
                mapdatalist.put("ret_msg", ret_msg);
            }
            // Flattens all data elements across every body and data_list into one list in document
            // order. For example, one body with two data_lists holding 2 and 3 data elements
            // yields 5 beans.
            if (bodyeles != null && bodyeles.size() > 0) {
                for (i = 0; i < bodyeles.size(); i++) {
                    Element body = bodyeles.get(i);
                    List<Element> data_lists = body.elements("data_list"); // 获取body下的所有的data_list
                    for (j = 0; j < data_lists.size(); j++) {
                        Element data_list = data_lists.get(j);
                        List<Element> datas = data_list.elements("data");
                        for (k = 0; k < datas.size(); k++) {
                            Element data = datas.get(k);
                            VisitBookBean vib = new VisitBookBean();
                            vib.setId(data.elementText("id"));
                            String vtype = data.elementText("adtype");
                            vib.setAdtype(vtype);
                            // Only an adtype of exactly 客户 fills company, industry and type and
                            // sets the flag to "1". Any other value, including a missing adtype
                            // (null), gets "0" and leaves those fields unset.
                            if ("客户".equals(vtype)) {// 客户
                                vib.setCompany(data.elementText("company"));
                                vib.setIndustry(data.elementText("industry"));
                                vib.setType(data.elementText("type"));
                                vib.setCustomerOrretail("1");
                            } else {// 普通零售店
                                vib.setCustomerOrretail("0");
                            }
                            vib.setName(data.elementText("name"));
                            vib.setPhone(data.elementText("phone"));
                            vib.setRole(data.elementText("role"));
                            vib.setDname(data.elementText("dname"));

                            vib.setCode(data.elementText("code"));
                            // The XML's image child is stored through setPhoto.
                            vib.setPhoto(data.elementText("image"));
                            list.add(vib);
                        }
                    }
                }
            }
            // Stored even when there is no body, in which case callers get an empty list rather
            // than a missing key.
            mapdatalist.put("datalist", list);
        } catch (Exception e) {
            // The rethrown Exception keeps only the message text, not the original exception type
            // or its cause.
            throw new Exception(e.getMessage());
        }
        return mapdatalist;
    }

}
