/*
 * The external PIN pad's version bean, and the step of its handwriting exchange that reads a reply
 * frame. Frames are STX 0x02, a two-byte length (high first) of what follows up to and including
 * ETX, the command code, its data, ETX 0x03 and an LRC (XOR of the length through ETX), as in the
 * fixed commands 020002A003A1 (start) and 020002A303A2 (end).
 */
package com.dralero.mid.bean;

import com.dralero.mid.util.M3HexUtil;

public class ExternalPINpadUtil {

	/**
	 * Reads a reply to the handwriting exchange: "Cancle" when there is no reply or its status
	 * byte is not 0, the hex of the next command (code A1 with tag) after the start was accepted,
	 * and "Success" for any other accepted reply.
	 */
	public static String handleReceiveData(byte[] tag, byte[] frame) {
		if (frame == null || frame.length < 5 || frame[0] != 0x02 || frame[4] != 0) {
			return "Cancle";
		}
		if ((frame[3] & 0xff) != 0xA0) {
			return "Success";
		}
		int len = 2 + (tag == null ? 0 : tag.length);
		byte[] cmd = new byte[len + 4];
		cmd[0] = 0x02;
		cmd[1] = (byte) (len >> 8);
		cmd[2] = (byte) len;
		cmd[3] = (byte) 0xA1;
		if (tag != null) {
			System.arraycopy(tag, 0, cmd, 4, tag.length);
		}
		cmd[len + 2] = 0x03;
		for (int i = 1; i < len + 3; i++) {
			cmd[len + 3] ^= cmd[i];
		}
		return M3HexUtil.bcd2str(cmd);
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
