/* Replacement for the ksoap2 SOAP 1.1 client, which no registry serves: the envelope's version and bodies. */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public Object bodyIn;
	public Object bodyOut;
}
