/*
 * Declares the FeliCa card commands; each returns the card's reply bytes.
 */
package com.dralero.mid.inf;

public interface FelicaDevInf {

	public static final String jarVersion = "1.3.5";

	public byte[] requestService(byte[] idm, byte node, byte[] nodeCode) throws Exception;
	public byte[] requestRespond(byte[] idm) throws Exception;
	public byte[] readWithoutEncryption(byte[] idm, byte service, byte[] nodeCode, byte blockCount, byte[] blockList) throws Exception;
	public byte[] writeWithoutEncryption(byte[] idm, byte service, byte[] nodeCode, byte blockCount, byte[] blockList, byte[] blockData) throws Exception;
	public byte[] searchServiceCode(byte[] idm) throws Exception;
	public byte[] requestSystemCode(byte[] idm) throws Exception;
	public byte[] authentication1(byte[] idm) throws Exception;
	public byte[] authentication2(byte[] idm) throws Exception;
	public byte[] read(byte[] idm) throws Exception;
	public byte[] write(byte[] idm) throws Exception;
	public byte[] requestServicev2(byte[] idm, byte node, byte[] nodeCode) throws Exception;
	public byte[] getSystemStatus(byte[] idm) throws Exception;
	public byte[] requestSpecificationVersion(byte[] idm, byte[] reserve) throws Exception;
	public byte[] resetMode(byte[] idm, byte[] reserve) throws Exception;
	public byte[] authentication1v2(byte[] idm) throws Exception;
	public byte[] authentication2v2(byte[] idm) throws Exception;
	public byte[] readv2(byte[] idm) throws Exception;
	public byte[] writev2(byte[] idm) throws Exception;
	public byte[] updateRandomID(byte[] idm) throws Exception;
}
