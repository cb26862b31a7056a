/*
 * Stand-in for the Bluetooth ID-card reader itself (the device at the far end of the RFCOMM link
 * that com.Evtator.iDRBtLib.iDRBtDev talks to). A device is not rebuilt: this plain stand-in holds
 * one card and answers the frames iDRBtDev sends with the replies iDRBtDev parses, at once, on the
 * writing thread. Whoever plays the Bluetooth link hands its two streams to the host's socket.
 * It answers: the reader version (0x18, the only reader iDRBtDev accepts), the secure module's
 * status, find and select card (once per card laid on the reader), and the card's base message
 * (name, sex, nation 01, birthday from the number, number; empty address, agency and validity;
 * a blank photo for the photo decoder stand-in).
 */
package com.Evtator.device;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CardReader {
	private static final byte[] HEAD = { (byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0x96, 0x69 };
	private static final byte[] TYPE_A_HEAD = { 0x55, (byte) 0xaa };
	private static final int TYPE_A_FRAME = 64;
	private static final byte OK = (byte) 0x90, FOUND = (byte) 0x9f, FAILED = (byte) 0x80;

	private final String mName, mIdNum;
	/** The card lies on the reader and has not been read since it was laid there. */
	private boolean mCardFresh = true;
	private final ByteArrayOutputStream mFromHost = new ByteArrayOutputStream();
	private byte[] mToHost = new byte[0];
	private int mToHostPos;

	private final InputStream mInput = new InputStream() {
		@Override
		public int available() {
			synchronized (CardReader.this) {
				return mToHost.length - mToHostPos;
			}
		}

		@Override
		public int read() {
			synchronized (CardReader.this) {
				return available() == 0 ? -1 : mToHost[mToHostPos++] & 0xff;
			}
		}

		@Override
		public int read(byte[] b, int off, int len) {
			synchronized (CardReader.this) {
				int n = Math.min(len, available());
				System.arraycopy(mToHost, mToHostPos, b, off, n);
				mToHostPos += n;
				return n;
			}
		}
	};

	private final OutputStream mOutput = new OutputStream() {
		@Override
		public void write(int b) {
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) {
			synchronized (CardReader.this) {
				mFromHost.write(b, off, len);
				answer();
			}
		}
	};

	public CardReader(String name, String idNum) {
		mName = name;
		mIdNum = idNum;
	}

	/** What the reader sends to the host. */
	public InputStream getInputStream() {
		return mInput;
	}

	/** What the host sends to the reader. */
	public OutputStream getOutputStream() {
		return mOutput;
	}

	/** Takes the card off and lays it on the reader again, so that it can be found once more. */
	public synchronized void layCard() {
		mCardFresh = true;
	}

	/** Answers every whole frame the host has sent so far. */
	private void answer() {
		byte[] in = mFromHost.toByteArray();
		int pos = 0;
		while (pos < in.length) {
			if (starts(in, pos, TYPE_A_HEAD)) {
				if (in.length - pos < TYPE_A_FRAME)
					break;
				reply(typeAReply(in[pos + 3]));
				pos += TYPE_A_FRAME;
			} else if (starts(in, pos, HEAD)) {
				if (in.length - pos < HEAD.length + 2)
					break;
				int len = ((in[pos + 5] & 0xff) << 8) | (in[pos + 6] & 0xff);
				if (in.length - pos < HEAD.length + 2 + len)
					break;
				reply(frameReply(in[pos + 7], in[pos + 8]));
				pos += HEAD.length + 2 + len;
			} else if (in.length - pos < HEAD.length && startsPartly(in, pos)) {
				break;
			} else {
				pos++;
			}
		}
		mFromHost.reset();
		mFromHost.write(in, pos, in.length - pos);
	}

	/** A 64-byte frame: 55 aa, length, command, ..., checksum. Only the version is served. */
	private byte[] typeAReply(byte command) {
		byte[] data = command == 0x30 ? new byte[] { 0x30, (byte) 0xff, 0x18, 0x01, 0x00 } : new byte[] { 0x71, (byte) 0xff };
		byte[] out = new byte[TYPE_A_HEAD.length + 1 + data.length + 1];
		System.arraycopy(TYPE_A_HEAD, 0, out, 0, TYPE_A_HEAD.length);
		out[2] = (byte) (data.length + 1);
		System.arraycopy(data, 0, out, 3, data.length);
		out[out.length - 1] = xor(out, 0, out.length - 1);
		return out;
	}

	private byte[] frameReply(byte command, byte parameter) {
		if (command == 0x11)
			return frame(OK);
		if (command == 0x20 && parameter == 0x01)
			return mCardFresh ? frame(FOUND, new byte[4]) : frame(FAILED);
		if (command == 0x20 && parameter == 0x02)
			return mCardFresh ? frame(OK, new byte[8]) : frame(FAILED);
		if (command == 0x30 && parameter == 0x01 && mCardFresh) {
			mCardFresh = false;
			byte[] message = baseMessage();
			byte[] photo = new byte[1024];
			ByteBuffer body = ByteBuffer.allocate(4 + message.length + photo.length);
			body.putShort((short) message.length).putShort((short) photo.length).put(message).put(photo);
			return frame(OK, body.array());
		}
		return frame(FAILED);
	}

	/** aa aa aa 96 69, length (2 bytes), 00 00 result, data, checksum of length and what follows. */
	private static byte[] frame(byte result, byte[]... data) {
		int size = 3 + (data.length == 0 ? 0 : data[0].length) + 1;
		ByteBuffer out = ByteBuffer.allocate(HEAD.length + 2 + size);
		out.put(HEAD).putShort((short) size).put((byte) 0).put((byte) 0).put(result);
		if (data.length > 0)
			out.put(data[0]);
		byte[] bytes = out.array();
		bytes[bytes.length - 1] = xor(bytes, HEAD.length, bytes.length - 1 - HEAD.length);
		return bytes;
	}

	/** 256 bytes of fixed-width UTF-16LE fields, blank-padded, as iDRBtDev.decodeBaseMsg reads them. */
	private byte[] baseMessage() {
		int sexDigit = mIdNum.length() > 16 ? Character.digit(mIdNum.charAt(16), 10) : 1;
		String birthday = mIdNum.length() >= 14 ? mIdNum.substring(6, 14) : "";
		ByteBuffer out = ByteBuffer.allocate(256);
		field(out, mName, 30);
		field(out, sexDigit % 2 == 1 ? "1" : "2", 2);
		field(out, "01", 4);
		field(out, birthday, 16);
		field(out, "", 70);
		field(out, mIdNum, 36);
		field(out, "", 30);
		field(out, "", 16);
		field(out, "", 16);
		return out.array();
	}

	private static void field(ByteBuffer out, String text, int size) {
		byte[] field = new byte[size];
		byte[] blank = " ".getBytes(StandardCharsets.UTF_16LE);
		for (int i = 0; i + 1 < size; i += 2)
			System.arraycopy(blank, 0, field, i, 2);
		byte[] bytes = text.getBytes(StandardCharsets.UTF_16LE);
		System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, size));
		out.put(field);
	}

	private void reply(byte[] bytes) {
		byte[] rest = Arrays.copyOfRange(mToHost, mToHostPos, mToHost.length);
		mToHost = Arrays.copyOf(rest, rest.length + bytes.length);
		System.arraycopy(bytes, 0, mToHost, rest.length, bytes.length);
		mToHostPos = 0;
	}

	private static boolean starts(byte[] in, int pos, byte[] head) {
		if (in.length - pos < head.length)
			return false;
		for (int i = 0; i < head.length; i++)
			if (in[pos + i] != head[i])
				return false;
		return true;
	}

	/** The bytes left are the beginning of a frame head still being written. */
	private static boolean startsPartly(byte[] in, int pos) {
		for (int i = pos; i < in.length; i++)
			if (in[i] != HEAD[i - pos] && (i - pos >= TYPE_A_HEAD.length || in[i] != TYPE_A_HEAD[i - pos]))
				return false;
		return true;
	}

	private static byte xor(byte[] bytes, int from, int count) {
		byte sum = 0;
		for (int i = from; i < from + count; i++)
			sum ^= bytes[i];
		return sum;
	}
}
