/*
 * Static helpers for strings, maps, JSON and XML: Base64 text encoding, joining two strings, stack
 * traces as text, key-sorted query strings, map merging, flattening JSON into a flat string map,
 * MD5 hex digests and reading a one-level XML document into JSON. The methods keep no state
 * between calls; the only field is the log tag used by jsonToMap and xmlToJson. mapToQueryString
 * orders its entries with EntryKeyComparator. jsonToMap calls itself for nested objects and folds
 * each child result into its own map through mergeMaps.
 */
package com.app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DataUtil {

	private static String tag = "d";

	public static final String base64Encode(String content) {
		// getBytes uses the platform default charset; the DEFAULT flag wraps output with line
		// breaks, which are removed here so the result is a single line, and an empty input gives
		// "".
		String result = Base64.encodeToString(content.getBytes(), Base64.DEFAULT).replace("\n", "").replace(" ", "");

		return result;
	}

	public static final String base64Decode(String content) {
		// The decoded bytes are turned back into text with the platform default charset, matching
		// what base64Encode used to encode them.
		String result = new String(Base64.decode(content, Base64.DEFAULT));

		return result;
	}

	/*
	 * 简单的字符串连接，当有一个为空时只返回另一个
	 * */
	public static final String joinNonEmpty(String str1, String str2, String seperator) {
		// Examples: (null, null, ",") returns "", ("", "b", ",") returns "b", ("a", "b", "-")
		// returns "a-b"; the separator is only added when both parts are non-empty.
		if (str1 == null || str1.equals("")) {
			return (str2 == null) ? "" : str2;
		}
		if (str2 == null || str2.equals("")) {
			return str1;
		}

		return str1 + seperator + str2;
	}

	/*
	 * 将错误的堆栈信息转换成字符串
	 * */
	public static final String stackTraceToString(Throwable e) {
		StringBuffer sb = new StringBuffer();
		// Only the frames are written, one per line and each ending in "\n"; the exception message
		// and its cause are not included, and an empty trace gives "".
		for (StackTraceElement s : e.getStackTrace()){
			sb.append(s.toString() + "\n");
		}
		
		return sb.toString();
	}

	/*
	 * 将map按key排序后转换成querystring的内容，形如：key1=value1&key2=value2
	 * */
	public static final String mapToQueryString(Map<String, String> paramMap) {
		String result = "";
		// The entries are copied into a list so they can be sorted without touching the map; the
		// order is String.compareTo on keys, so it is case-sensitive and uppercase keys sort
		// before lowercase ones.
		List<Map.Entry<String, String>> paramL = new ArrayList<Map.Entry<String,String>>(paramMap.entrySet());
		Collections.sort(paramL, new EntryKeyComparator());

		for (int i = 0; i < paramL.size(); i++) {
			// The first pair gets no leading "&"; for example {b=2, a=1} gives "a=1&b=2", an empty
			// map gives "", and keys and values are inserted as they are, without URL encoding.
			result = (TextUtils.isEmpty(result)) ? String.format("%s=%s", paramL.get(i).getKey(), paramL.get(i).getValue())
					: result + String.format("&%s=%s", paramL.get(i).getKey(), paramL.get(i).getValue());
		}

		return result;
	}
	/**
	 * Copies every entry of map1 into map2, so on a duplicate key the value from map1 wins; a
	 * non-null map2 is itself changed and returned, and a null map2 is replaced by a new HashMap.
	 */
	public static Map<String, String> mergeMaps(Map<String, String> map1, Map<String, String> map2){

		if (map2 == null) {
			map2 = new HashMap<String, String>();
		}
		for (Object aKey : map1.keySet()){
			map2.put((String)aKey, map1.get(aKey));
		}

		return map2;
	}

	public static final Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		// Nested objects and arrays add no key of their own; only their leaf values end up in the
		// single flat map returned.
		Iterator<String> it = json.keys();

		while (it.hasNext()) {
			String key = it.next();
			try {
				Object valueObj = json.get(key);
				String valueStr;

				if (valueObj instanceof String) {
					valueStr = (String) valueObj;
					LogUtil.debug(tag, "jsonToMap: key=" + key + " ,value=" + valueStr);
				} else if (valueObj instanceof JSONObject) {
					JSONObject obj = (JSONObject) valueObj;
					// Empty nested objects are skipped, so they contribute nothing.
					if (obj.keys().hasNext()) {
						Map<String, String> childMap = jsonToMap(obj);
						// Child entries overwrite same-named keys already collected, while a later
						// top-level key written at the put below overwrites a nested value, so for
						// {"a":"1","o":{"a":"2"}} the final "a" depends on the order json.keys()
						// returns.
						map = mergeMaps(childMap, map);
					}

					continue;
				} else if (valueObj instanceof JSONArray) {
					JSONArray jsonArr = (JSONArray) valueObj;
					for (int i = 0; i < jsonArr.length(); i++) {
						// Each array element is read as a JSONObject; an element of another type
						// throws JSONException, which is caught below and ends processing of that
						// key.
						JSONObject obj = jsonArr.getJSONObject(i);
						if (obj.keys().hasNext()) {
							Map<String, String> childMap = jsonToMap(obj);
							map = mergeMaps(childMap, map);
						}
					}

					continue;
				} else {
					// Other values are turned into text by concatenation, so 5 becomes "5" and
					// true becomes "true".
					valueStr = valueObj + "";
				}

				map.put(key, valueStr);
			} catch (JSONException e) {
				// A failing key is only logged; the loop carries on with the remaining keys.
				e.printStackTrace();
			}
		}

		return map;
	}
	
	/*
	 * 计算字符串的md5
	 *
	 * @return 如果计算成功，返回长度为32位的字符串，否则返回null
	 * */
	public static final String md5(String s)
	{
		// Lowercase hex digits indexed by nibble value.
		final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

		try{
			// Create MD5 Hash
			byte[] bytes = s.getBytes();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
			byte[] messageDigest = digest.digest();

			// Create Hex String
			int len = messageDigest.length;
			// MD5 yields 16 bytes, so the hex string is 32 characters long.
			char[] hexChars = new char[len * 2];
			int index = 0;
			for ( byte b : messageDigest )
			{
				// The byte is sign-extended to int before the shift, so the 0x0f mask is what
				// keeps just the high nibble; for the byte 0xA3 this picks index 10 ('a') and then
				// index 3, giving "a3".
				hexChars[index++] = hexArray[(b >>> 4) & 0x0f];
				hexChars[index++] = hexArray[b & 0x0f];
			}
			return new String(hexChars);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		return null;
	}	
	/**
	 * 将XML的字符串解析成json
	 * @param resultParamStr
	 */
	public static final String xmlToJson(String resultParamStr){
		
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止XML外部实体注入
		try {
			// If the parser does not support this feature, the error is only logged and parsing
			// continues.
			domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

        DocumentBuilder dombuilder = null;
        LogUtil.debug(tag, "parseResultParam: "+resultParamStr);
        try {
            dombuilder = domfac.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        StringReader xmlsr = new StringReader(resultParamStr);
        InputSource xmlis = new InputSource(xmlsr);
        Document doc = null;
        try {
            // IO or SAX errors, such as malformed XML, leave doc null, and the method then returns
            // "".
            doc = dombuilder.parse(xmlis);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        if (doc == null) {
            return "";
        }
        // The document's first child node, normally the root element, is the node whose children
        // become the JSON fields.
        Node root = doc.getFirstChild();
        if (root == null) {
            return "";
        }

        JSONObject root_json = new JSONObject();

        String key;
        NodeList root_nl = root.getChildNodes();
        // Only direct children of the root are read, one level deep; for example
        // "<xml><code>0</code><msg>ok</msg></xml>" gives {"code":"0","msg":"ok"}, and a repeated
        // element name keeps the last value put.
        for (int i = 0; i < root_nl.getLength(); i++) {
            Node n = root_nl.item(i);
            if (n == null) {
                continue;
            }

            try {
                key = n.getNodeName();
                // The value is the node value of the first child, normally its text; a child with
                // no content gets "".
                root_json.put(key, (n.getFirstChild() != null ? n.getFirstChild().getNodeValue() : ""));
            } catch (DOMException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A root with no children gives "{}".
        return root_json.toString();
        
	}
	
}
