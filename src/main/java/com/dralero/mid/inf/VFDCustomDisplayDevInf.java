/*
 * Declares the customer display (VFD): open, close, initialise, show bytes, clear, set its LEDs.
 */
package com.dralero.mid.inf;

public interface VFDCustomDisplayDevInf {

	public static final String jarVersion = "1.3.5";

	public void open() throws Exception;
	public void close() throws Exception;
	public void initial() throws Exception;
	public void display(byte[] content) throws Exception;
	public void clear() throws Exception;
	public void ledctrl(byte[] state) throws Exception;
}
