/* Replacement for the ksoap2 SOAP 1.1 client, which no registry serves: writes the request object as the
 * body and reads the answer's body back into SoapObjects: an element with children becomes a SoapObject, one with
 * text that text, an empty one an empty SoapObject (anyType{}). */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	// With dotNet the request's parameters are written in its namespace, as ASP.NET services read them
	public boolean dotNet;

	// Only SOAP 1.1 (VER11) is spoken.
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		// Only the first property is given here, even when the body holds several. ksoap2 returns
		// all of them in a Vector.
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public void write(XmlSerializer xml) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		String ns = dotNet ? request.namespace : "";
		xml.setPrefix("v", ENV);
		xml.setPrefix("n0", request.namespace);
		xml.startTag(ENV, "Envelope").startTag(ENV, "Body").startTag(request.namespace, request.name);
		for (int i = 0; i < request.getPropertyCount(); i++) {
			xml.startTag(ns, request.names.get(i)).text(String.valueOf(request.getProperty(i)));
			xml.endTag(ns, request.names.get(i));
		}
		xml.endTag(request.namespace, request.name).endTag(ENV, "Body").endTag(ENV, "Envelope").endDocument();
	}

	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		bodyIn = read(parser);
	}

	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), "anyType");
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				object.addProperty(name, read(parser));
			} else {
				text.append(parser.getText());
			}
		}
		// An element's text comes back as a String here, where ksoap2 gives a SoapPrimitive.
		return object.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : object;
	}
}
