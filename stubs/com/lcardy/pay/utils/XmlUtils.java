// Stand-in for the lcardy payment SDK (a billing service), which is not served. No payment can be
// made through it: a pay request answers unpaid.
package com.lcardy.pay.utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML helper of the SDK.
 */
public class XmlUtils {

    /**
     * The child elements of the root as name to text, e.g. {@code <xml><returncode>1</returncode></xml>}
     * gives {returncode=1}.
     */
    public static Map<String, String> parse(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("utf-8"))).getDocumentElement();
        Map<String, String> map = new HashMap<>();
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                map.put(child.getNodeName(), child.getTextContent().trim());
            }
        }
        return map;
    }
}
