/*
 * The external PIN pad's version bean, and the step of its handwriting exchange that reads a reply
 * frame (SerialPort7Native.handWriting, the only caller).
 */
package com.dralero.mid.bean;

public class ExternalPINpadUtil {

	/**
	 * Reads a reply of the handwriting exchange. What the code shows of the pad's frames: STX 0x02,
	 * a two-byte length (high first) of the command code through ETX, the code, its data, ETX 0x03
	 * and an LRC (XOR of the length through ETX), as in 020002A003A1 (start) and 020002A303A2 (end),
	 * and a reply is read as length + 4 bytes. The caller sends the result as the next command when
	 * it is neither "Success" nor "Cancle"; which byte of a reply holds its status and which command
	 * (with the tag) follows the start are not shown, so this answers only "Success" for a whole
	 * frame and "Cancle" for none or a broken one.
	 */
	public static String handleReceiveData(byte[] tag, byte[] frame) {
		if (frame == null || frame.length < 6 || frame[0] != 0x02 || frame[frame.length - 2] != 0x03
				|| ((frame[1] & 0xff) << 8 | (frame[2] & 0xff)) + 4 != frame.length) {
			return "Cancle";
		}
		byte lrc = 0;
		for (int i = 1; i < frame.length - 1; i++) {
			lrc ^= frame[i];
		}
		return lrc == frame[frame.length - 1] ? "Success" : "Cancle";
	}

	/** Version fields of the PIN pad; the getters hand out the stored arrays, sized as the pad sends them. */
	public static class ExternalPINPadVersion {
		private byte[] hardware = new byte[8];
		private byte[] sn = new byte[16];
		private byte[] id = new byte[8];
		private byte[] ax = new byte[8];
		private byte[] no = new byte[2];
		private byte[] firm = new byte[8];

		public byte[] getHardware() {
			return hardware;
		}

		public void setHardware(byte[] hardware) {
			this.hardware = hardware;
		}

		public byte[] getSn() {
			return sn;
		}

		public void setSn(byte[] sn) {
			this.sn = sn;
		}

		public byte[] getId() {
			return id;
		}

		public void setId(byte[] id) {
			this.id = id;
		}

		public byte[] getAx() {
			return ax;
		}

		public void setAx(byte[] ax) {
			this.ax = ax;
		}

		public byte[] getNo() {
			return no;
		}

		public void setNo(byte[] no) {
			this.no = no;
		}

		public byte[] getFirm() {
			return firm;
		}

		public void setFirm(byte[] firm) {
			this.firm = firm;
		}
	}
}
