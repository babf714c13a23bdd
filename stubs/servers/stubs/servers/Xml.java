/*
 * Stand-in helper (not part of the app): reads the XML requests that the app's
 * hk.com.lanberel.xml.XMLRequestMessage is written as (a <message> root with the language, type
 * and msgnum attributes and one element a field), and writes replies in the form the app's
 * simple-xml models in hk.com.lanberel.xml.model read (a <message type="..."> root).
 */
package stubs.servers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Xml {

	/** A request as the app sent it. */
	static final class Request {
		final String type;
		final String msgnum;
		final String language;
		final Map<String, String> fields;

		Request(String type, String msgnum, String language, Map<String, String> fields) {
			this.type = type;
			this.msgnum = msgnum;
			this.language = language;
			this.fields = fields;
		}

		/** A field's text, or null when the app left it out. */
		String get(String name) {
			return fields.get(name);
		}

		String get(String name, String fallback) {
			String value = fields.get(name);
			return value == null || value.length() == 0 ? fallback : value;
		}
	}

	/** Parses a request; null when the bytes are not a <message> XML document. */
	static Request parse(byte[] content) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(content));
			Element root = document.getDocumentElement();
			if (!"message".equals(root.getTagName())) {
				return null;
			}
			Map<String, String> fields = new LinkedHashMap<String, String>();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					fields.put(node.getNodeName(), node.getTextContent());
				}
			}
			return new Request(root.getAttribute("type"), root.getAttribute("msgnum"), root.getAttribute("language"),
					fields);
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes a reply document element by element. */
	static final class Writer {
		private final StringBuilder sb = new StringBuilder();
		private final Deque<String> open = new ArrayDeque<String>();

		Writer(String type, String msgnum) {
			sb.append("<message type=\"").append(escape(type)).append('"');
			if (msgnum != null && msgnum.length() > 0) {
				sb.append(" msgnum=\"").append(escape(msgnum)).append('"');
			}
			sb.append('>');
			open.push("message");
		}

		/** Adds a text element; a null value leaves the element out. */
		Writer el(String name, Object value) {
			if (value != null) {
				sb.append('<').append(name).append('>').append(escape(String.valueOf(value))).append("</").append(name)
						.append('>');
			}
			return this;
		}

		Writer open(String name) {
			sb.append('<').append(name).append('>');
			open.push(name);
			return this;
		}

		Writer close() {
			sb.append("</").append(open.pop()).append('>');
			return this;
		}

		byte[] bytes() {
			while (!open.isEmpty()) {
				close();
			}
			return sb.toString().getBytes(StandardCharsets.UTF_8);
		}

		@Override
		public String toString() {
			return sb.toString();
		}
	}

	static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
