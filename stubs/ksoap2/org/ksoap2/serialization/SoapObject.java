// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A request element of the given name in the given namespace, with its arguments as child elements
 * in the order added.
 */
public class SoapObject {

	private static final String PREFIX = "u";

	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(final String namespace, final String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(final PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	void write(final XmlSerializer serializer) throws IOException {
		serializer.setPrefix(PREFIX, namespace);
		serializer.startTag(namespace, name);
		for (PropertyInfo property : properties) {
			// Arguments are unqualified, as UPnP control expects.
			serializer.startTag("", property.name);
			if (property.value != null) {
				serializer.text(property.value.toString());
			}
			serializer.endTag("", property.name);
		}
		serializer.endTag(namespace, name);
	}
}
