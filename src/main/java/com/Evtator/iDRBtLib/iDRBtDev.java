/*
 * Drives a Bluetooth serial-port card reader over an RFCOMM socket using two framings. openDevice
 * must succeed first: it connects, opens the streams and checks the reader's version reply, and
 * closeDevice releases them. One framing (five-byte header, big-endian length, XOR checksum)
 * carries the identity-record commands. Their replies are decoded into SecondIDInfo text fields, a
 * photo Bitmap built by the native dewlt routine, and optional fingerprint bytes. The other
 * framing (two-byte header, one-byte length, 64-byte padded reports) carries the version,
 * card-find, serial and sector/block read-write commands, and all traffic passes through the
 * synchronized sendData and recvData, which share the stream fields.
 */
package com.Evtator.iDRBtLib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class iDRBtDev {
	private final static String TAG="iDRBtDev";

	/**
	 * Status byte expected at offset 2 of identity-frame replies; findIDCard and GetNewAppMsg
	 * accept other values instead.
	 */
	private static final byte resultOk = (byte)0x90;;
	
	private static final int mPhotoWidth = 102;
	private static final int mPhotoHeight = 126;
	/**
	 * decodeWlt sizes its output buffer as 54 + 126 × 308 = 38862 bytes, which matches these
	 * height and row-width values.
	 */
	private static final int mPhotoWidthBytes = 308;
	
	static{
		// If the native library is missing, class initialisation throws UnsatisfiedLinkError and
		// no instance can be created.
		System.loadLibrary("dewlt-jni");
	}

	/**
	 * Returns 0 when connected and the reader answered the version query with first byte 0x18.
	 * Negative codes mark the failing stage: -1 null device, -2 socket creation, -3 connect, -4
	 * stream retrieval, -5 no valid version reply, -6 unexpected version.
	 */
	public int openDevice(BluetoothDevice device){
		if (device == null) {
			Log.e(TAG,"device is null");
			return -1;
		}
		mDevice = device;
		mDevice = Utils.getValidDev(mDevice);
		try {
			// Targets the serial-port profile service record without requiring an authenticated
			// link key.
			mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
		} catch (IOException e) {
			Log.e(TAG, "create failed", e);
			return -2;
		}
		try {
			mSocket.connect();
		} catch (IOException e) {
			Log.e(TAG, "connect failed", e);
			return -3;
		}
		try {
			mInStream = mSocket.getInputStream();
			mOutStream = mSocket.getOutputStream();
		} catch (IOException e) {
			Log.e(TAG, "get stream failed", e);
			try {
				mSocket.close();
			} catch (IOException e1) {
				Log.e(TAG, "close device fialed while get stream failed");
			}
			return -4;
		}
		// The version exchange checks that the peer answers the two-byte-header protocol; failures
		// from here on go through closeDevice so the open streams are released too.
		byte[] version = new byte[3];
		int ret = typeAReadVersion(version);
		if(ret<0){
			closeDevice();
			return -5;
		}
		if(version[0]!=0x18){
			closeDevice();
			return -6;
		}
		return 0;
	}
	
	/**
	 * Closes input, output, then socket. If any close throws, the later closes and the resetting
	 * of fields to null are skipped and the exception is only logged; with nothing open it does
	 * nothing.
	 */
	public void closeDevice(){
		try {
			if (mInStream != null)
				mInStream.close();
			if (mOutStream != null)
				mOutStream.close();
			if(mSocket != null)
				mSocket.close();
			mInStream = null;
			mOutStream = null;
			mSocket = null;
		} catch (IOException e) {
			Log.e(TAG, "close failed", e);
		}
	}

	/**
	 * Writes the whole buffer and flushes under the instance lock; returns the buffer length, -1
	 * when not open, -2 on I/O error.
	 */
	private int sendData(byte buffer[]) {
		synchronized (this) {
			if (mOutStream == null)
				return -1;

			try {
				mOutStream.write(buffer);
				mOutStream.flush();
			} catch (IOException e) {
				Log.e(TAG, "Exception during write", e);
				return -2;
			}
			return buffer.length;
		}
	}

	/**
	 * Polls available() every 10 ms and gives up with -3 after about four seconds. Once data is
	 * present it does a single read, so the count returned may be fewer than buffer.length and
	 * callers must loop to assemble a frame; -1 means not open, -2 an I/O error.
	 */
	private int recvData(byte buffer[]) {
		synchronized (this) {
			if (mInStream == null)
				return -1;

			try {
				int times=0;
				int bufDataLen = 0;
				while(true){
					bufDataLen = mInStream.available();
					if(bufDataLen > 0)
						break;
					// times++ > 400 first succeeds on the 402nd check, after 401 sleeps of 10 ms.
					if (times++ > iMaxTimesToCheckData) {
						Log.e(TAG, "read timeout");
						return -3;
					}
					SystemClock.sleep(10);
				}
				return mInStream.read(buffer);
			} catch (IOException e) {
				Log.e(TAG, "Exception during read", e);
				return -2;
			}
		}
	}

	/**
	 * XOR of amount bytes starting at index iBufferLen. A frame whose last byte is the XOR of the
	 * preceding ones XORs to zero overall, which is how both receive paths validate a reply.
	 */
	private byte CalcCheckSum(byte[] lpBuffer, int iBufferLen, int amount) {
		byte chkSum = 0;
		for (int i = 0; i < amount; i++) {
			chkSum ^= lpBuffer[iBufferLen + i];
		}

		return chkSum;
	}

	/**
	 * Written before every identity-protocol frame; recvFrame requires the same five bytes at the
	 * start of each reply.
	 */
	private final static byte[] packetHead = {(byte) 0xaa,(byte) 0xaa,(byte) 0xaa,(byte) 0x96,(byte) 0x69};

	/**
	 * The payload must already end in its XOR checksum, e.g. for {00 03 11 ff ed},
	 * 0x00^0x03^0x11^0xff = 0xed. Returns 0, or -1 if the write failed.
	 */
	private int sendFrame(byte[] data) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(packetHead.length+data.length);
		byteBuffer.put(packetHead, 0, packetHead.length);
		byteBuffer.put(data, 0, data.length);

		if(sendData(byteBuffer.array())<0)
			return -1;
		return 0;
	}

	/**
	 * Assembles a reply of header, big-endian 16-bit length L, then L bytes that XOR with the
	 * length field to zero, and copies those L bytes into data, returning L. data.length caps the
	 * whole frame including its 7 header and length bytes. Errors: -1 read failure, -2 header
	 * mismatch, -3 checksum, -4 frame larger than data.
	 */
	private int recvFrame(byte[] data) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(data.length);
		int bufLen = 0;
		byte[] temp = new byte[reportSize];
		int readLen = 0;
		// At least 7 bytes are gathered so the header and both length bytes are present before the
		// length is interpreted.
		do{
			readLen = recvData(temp);
			if(readLen<0){
				return -1;
			}
			// Rejecting an oversized chunk keeps arraycopy from writing past the end of the
			// assembly buffer.
			if(readLen > data.length - bufLen){
				return -4;
			}
			System.arraycopy(temp, 0, byteBuffer.array(), bufLen, readLen);
			bufLen += readLen;
		}while(bufLen<7);

		byte[] head = new byte[packetHead.length];
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		byteBuffer.get(head, 0, head.length);

		ByteBuffer head1 = ByteBuffer.wrap(head);
		ByteBuffer head2 = ByteBuffer.wrap(packetHead);

		if (head1.compareTo(head2) == 0) {
			// getShort reads bytes 5 and 6 big-endian; e.g. 0x00 0x0c gives L = 12 and a total
			// frame of 19 bytes. A value above 32767 reads as negative and is rejected.
			short len = byteBuffer.getShort();
			if (len < 0 || len + 7 > data.length) {
				return -4;
			}

			while(bufLen<len+7){
				readLen = recvData(temp);
				if(readLen<0){
					return -1;
				}
				if(readLen > data.length - bufLen){
					return -4;
				}
				System.arraycopy(temp, 0, byteBuffer.array(), bufLen, readLen);
				bufLen += readLen;
			}
			// Covers the two length bytes plus the L payload bytes; the payload's last byte is the
			// sender's checksum, so a correct frame XORs to zero.
			byte checkSum = CalcCheckSum(byteBuffer.array(), packetHead.length,
					len + 2);

			if (checkSum == 0) {
				// The position is 7 here, so data receives only the payload, and data[0] is its
				// first byte.
				byteBuffer.get(data, 0, len);
				return len;
			} else {
				return -3;
			}
		} else {
			return -2;
		}
	}

	/**
	 * Returns 0 only if the reply's third payload byte is 0x90; -1 on send failure, recvFrame's
	 * negative code on receive failure, -5 for any other status.
	 */
	public int GetSamStaus() {
		byte[] lpInput = new byte[5];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x00;
		lpInput[1] = 0x03;
		lpInput[2] = (byte) 0x11;
		lpInput[3] = (byte) 0xff;
		lpInput[4] = (byte) 0xed;

		if (sendFrame(lpInput) < 0)
			return -1;

		len = recvFrame(lpOutput);
		if (len < 0)
			return len;

		ByteBuffer byteBuffer = ByteBuffer.wrap(lpOutput);
		byteBuffer.get();// len
		byteBuffer.get();//[0xff]
		if (byteBuffer.get() != resultOk) {// result ok 0x90
			return -5;
		}

		return 0;
	}

	public int GetSamId(SamIDInfo samIDInfo){
		byte[] lpInput = new byte[5];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x00;
		lpInput[1] = 0x03;
		lpInput[2] = (byte) 0x12;
		lpInput[3] = (byte) 0xff;
		lpInput[4] = (byte) 0xee;

		if (sendFrame(lpInput) < 0)
			return -1;

		len = recvFrame(lpOutput);
		if (len < 0)
			return len;

		ByteBuffer byteBuffer = ByteBuffer.wrap(lpOutput);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);		
		byteBuffer.get();// len
		byteBuffer.get();//[0xff]
		if (byteBuffer.get() != resultOk) {// result ok 0x90
			return -5;
		}
		// After the three status bytes the little-endian reply carries two 16-bit fields and then
		// three 32-bit fields.
		short[] sbuf = new short[2];				
		sbuf[0] = byteBuffer.getShort();
		sbuf[1] = byteBuffer.getShort();
		
		int[] ibuf = new int[3];
		ibuf[0] = byteBuffer.getInt();
		ibuf[1] = byteBuffer.getInt();
		ibuf[2] = byteBuffer.getInt();
		
		// read the 32-bit fields as unsigned values
		long[] lbuf = new long[3];		
		// Adding 2^32 reinterprets a negative int as unsigned, e.g. -1 becomes 4294967295, so
		// these %010d fields never show a minus sign.
		lbuf[0] = ibuf[0];
		if(lbuf[0]<0)
			lbuf[0]+=0x100000000l;
		lbuf[1] = ibuf[1];
		if(lbuf[1]<0)
			lbuf[1]+=0x100000000l;
		lbuf[2] = ibuf[2];
		if(lbuf[2]<0)
			lbuf[2]+=0x100000000l;
		
		// Example: shorts 5 and 1 and ints 12, 34, 56 give 05.01-00000012-0000000034-0000000056.
		samIDInfo.samID = String.format("%02d.%02d-%08d-%010d-%010d", sbuf[0],sbuf[1],lbuf[0],lbuf[1],lbuf[2]);

		return 0;
	}
	
	//读SCM版本
	public int getSCMVersion(byte[] version){
		return typeAReadVersion(version);
	}
	
	//读读卡器版本
	public int getReadBoradVersion(byte[] version){
		// Same exchange as typeAReadVersion but with command byte 0x83; lpInput[0] = 4 makes
		// typeASendFrame send four bytes. The reply must begin 0x30 0xff, after which three
		// version bytes are copied.
		byte[] lpInput = new byte[16];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x04;
		lpInput[1] = (byte)0x83;
		lpInput[2] = (byte) 0xff;
		lpInput[3] = (byte) 0xff;

		if (typeASendFrame(lpInput) < 0)
			return -1;
				
		len = typeARecvFrame(lpOutput);
		if (len < 0)
			return len;
		
		boolean result = true;
		if (lpOutput[0] != 0x30) {// result ok 0x30
			result = false;
		}
		
		if (lpOutput[1] != (byte) 0xff) {// result ok 0xff
			result = false;
		}
		if(result==false){
			return -5;
		}
		
		System.arraycopy(lpOutput, 2, version, 0, 3);		

		return 0;
	}

	/**
	 * Unlike the other identity commands, success here is status 0x9f; the four bytes after it go
	 * to cardId.
	 */
	private int findIDCard(byte[] cardId) {
		byte[] lpInput = new byte[5];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x00;
		lpInput[1] = 0x03;
		lpInput[2] = (byte) 0x20;
		lpInput[3] = 0x01;
		lpInput[4] = 0x22;

		if (sendFrame(lpInput) < 0)
			return -1;

		len = recvFrame(lpOutput);
		if (len < 0)
			return len;

		ByteBuffer byteBuffer = ByteBuffer.wrap(lpOutput);
		byteBuffer.get();// len
		byteBuffer.get();//[0xff]
		if (byteBuffer.get() != (byte) 0x9f) {// result ok 0x9f
			return -5;
		}

		byteBuffer.get(cardId, 0, 4);
		return 0;
	}

	/**
	 * Copies the eight bytes that follow a 0x90 status into sn, which must hold at least eight
	 * bytes.
	 */
	private int selectIDCard(byte[] sn) {
		byte[] lpInput = new byte[5];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x00;
		lpInput[1] = 0x03;
		lpInput[2] = (byte) 0x20;
		lpInput[3] = 0x02;
		lpInput[4] = 0x21;

		if (sendFrame(lpInput) < 0)
			return -1;

		len = recvFrame(lpOutput);
		if (len < 0)
			return len;

		ByteBuffer byteBuffer = ByteBuffer.wrap(lpOutput);
		byteBuffer.get();// len
		byteBuffer.get();//[0xff]
		if (byteBuffer.get() != resultOk) {// result ok 0x90
			return -5;
		}

		byteBuffer.get(sn, 0, 8);
		return 0;
	}

	/**
	 * Runs find and then select in that order, returning -1 or -2 for whichever step failed; the
	 * bytes each step returns are discarded.
	 */
	public int Authenticate() {
		byte[] inn = new byte[4];
		byte[] sn = new byte[8];
		
		if(findIDCard(inn)<0){
			return -1;
		}
		
		if(selectIDCard(sn)<0){
			return -2;
		}
		
		return 0;
	}

	/**
	 * decodeWlt treats a negative result as failure and hands the filled bmp array to
	 * BitmapFactory.
	 */
	private static native int dewlt(byte[] wlt, byte[] bmp);
	
	/**
	 * Indexed by the two-digit nation code minus one; e.g. code "01" selects the first entry.
	 */
	private static final String[] mStrNationList = new String[]{
		"汉","蒙古","回","藏","维吾尔","苗","彝","壮","布依","朝鲜","满","侗","瑶","白","土家","哈尼","哈萨克",
		"傣","黎","傈僳","佤","畲","高山","拉祜","水","东乡","纳西","景颇","柯尔克孜","土","达斡尔","仫佬",
		"羌","布朗","撒拉","毛南","仡佬","锡伯","阿昌","普米","塔吉克","怒","乌孜别克","俄罗斯","鄂温克",
		"德昂","保安","裕固","京","塔塔尔","独龙","鄂伦春","赫哲","门巴","珞巴","基诺", 
		"其他","其他","其他","其他","其他","其他","其他","其他","其他","其他","其他",
		"其他","其他","其他","其他","其他","其他","其他","其他","其他","其他","其他",
		"其他","其他","其他","其他","其他","其他","其他","其他","其他","其他","其他",
		"其他","其他","其他","其他",
		"芒人","摩梭人", "革家人", "穿青人", "入籍","其他族",
		}; 
	
	/**
	 * Holds up to four extra address strings, filled in slot order by GetNewAppMsg.
	 */
	public class MoreAddrInfo{
		public String addr0;
		public String addr1;
		public String addr2;
		public String addr3;
	}

	public class SecondIDInfo{
		public String name;
		public String gender;
		public String folk;
		public String birthday;
		public String address;
		public String id;
		public String agency;
		public String expireStart;
		public String expireEnd;
		public Bitmap photo;
		public int	fingerPrint;
	}
	
	public class SamIDInfo{
		public String samID;
	}

	private final static String male = "男";
	private final static String female = "女";
	/**
	 * Reads fixed-width UTF-16LE fields in this order and byte size: name 30, gender 2, nation
	 * code 4, birthday 16, address 70, ID number 36, agency 30, validity start 16, validity end
	 * 16, for 220 bytes in all. A shorter array makes the String constructor throw
	 * IndexOutOfBoundsException.
	 */
	public static void decodeBaseMsg(byte[] data, SecondIDInfo sIDInfo){
		int offset = 0;
		String sName = "";
		try {
			sName = new String(data,offset,30,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sIDInfo.name =  Utils.clearNeedlessChar(sName);
		offset += 30;
		
		String sSex = "";
		try {
			sSex = new String(data,offset,2,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only the character '1' yields male; any other value, including a blank, yields female.
		if (sSex.charAt(0)=='1'){
			sIDInfo.gender = new String(male);
		}else {
			sIDInfo.gender = new String(female);
		}
		offset += 2;	
		
		
		String sNation = "";
		try {
			sNation = new String(data, offset, 4, "UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		// parseInt throws NumberFormatException for a code that is not digits, and it escapes this
		// method; numeric codes outside the table fall back to the catch-all entry.
		int iNation = Integer.parseInt(sNation);
		if ((iNation>=1) && (iNation<mStrNationList.length))
		{
			sIDInfo.folk = new String(mStrNationList[iNation-1]);
		}else
		{
			sIDInfo.folk = new String("其他");//未知
		}
		offset += 4;
		
		String sYear="";
		try {
			sYear = new String(data,offset,16,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sIDInfo.birthday = new String(sYear);
		offset += 16;
		
		String sAddr = "";
		try {
			sAddr = new String(data,offset,70,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sIDInfo.address = Utils.clearNeedlessChar(sAddr);
		offset += 70;
		
		String sIDNum = "";
		try {
			sIDNum = new String(data,offset,36,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sIDInfo.id = new String(sIDNum);
		offset += 36;
		
		String sAgency = "";
		try {
			sAgency = new String(data,offset,30,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sIDInfo.agency = Utils.clearNeedlessChar(sAgency);
		offset += 30;
		
		String sExpStart = "";
		try {
			sExpStart = new String(data,offset,16,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sIDInfo.expireStart = new String(sExpStart);
		offset += 16;
		
		String sExpEnd = "";
		try {
			sExpEnd = new String(data,offset,16,"UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sIDInfo.expireEnd = new String(sExpEnd);
	}

	/**
	 * Returns null if dewlt fails; BitmapFactory.decodeByteArray also returns null when the bytes
	 * cannot be decoded as an image.
	 */
	public static Bitmap decodeWlt(byte[] wlt){
		// room for the decoded bitmap file
		byte[] bmp = new byte[38862];
		int ret;
		Bitmap image = null;
		
		ret = dewlt(wlt, bmp);
		if(ret<0) {
			return null;
		}
		image = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);    	       
		return image;
	}

	/**
	 * Returns recvFrame's payload length or a negative code; msg.length caps the whole reply
	 * frame.
	 */
	public int readBaseMsg(byte[] msg){
		byte[] lpInput = new byte[16];
		int len;

		lpInput[0] = 0x00;
		lpInput[1] = 0x03;
		lpInput[2] = (byte) 0x30;
		lpInput[3] = 0x01;
		lpInput[4] = 0x32;

		if (sendFrame(lpInput) < 0)
			return -1;

		len = recvFrame(msg);
		return len;
	}
	
	public int ReadBaseMsg(SecondIDInfo sIDInfo){
		int len;
		short mlen, plen;
		// 1344 bytes caps the whole reply frame, its 7 header and length bytes included.
		byte[] lpOutput = new byte[1344];
		
		len = readBaseMsg(lpOutput);
		if (len < 0) return -1;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(lpOutput);
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		byteBuffer.get();// len
		byteBuffer.get();//[0xff]
		if (byteBuffer.get() != resultOk) {// result ok 0x90
			return -2;
		}
		// Big-endian text and photo lengths follow the status at position 3. The bound check keeps
		// both copies inside the buffer, e.g. mlen 256 and plen 1024 need 1280 of the 1337 bytes
		// left after position 7.
		mlen = byteBuffer.getShort();
		plen = byteBuffer.getShort();
		if (mlen < 0 || plen < 0 || mlen + plen > byteBuffer.remaining()) {
			return -3;
		}
		
		byte[] msg = new byte[mlen];
		byte[] photo = new byte[plen];
		
		byteBuffer.get(msg, 0, mlen);
		byteBuffer.get(photo, 0, plen);
		decodeBaseMsg(msg, sIDInfo);
		sIDInfo.photo = decodeWlt(photo);
		// Zero records that no fingerprint bytes came with this read.
		sIDInfo.fingerPrint = 0;
		
		return 0;
	}
	
	public int readBaseFPMsg(byte[] msg){
		byte[] lpInput = new byte[]{0x00, 0x03, 0x30, 0x10, 0x23};
		int len;

		if (sendFrame(lpInput) < 0)
			return -1;

		len = recvFrame(msg);
		return len;
	}
	
	/**
	 * Like ReadBaseMsg with a third length for fingerprint bytes, which are copied straight into
	 * the caller's array and must fit it. sIDInfo.fingerPrint receives only their byte count.
	 */
	public int ReadBaseFPMsg(SecondIDInfo sIDInfo, byte[] fingerPrint){
		int len;
		short mlen, plen, flen;
		byte[] lpOutput = new byte[2368];
		
		len = readBaseFPMsg(lpOutput);
		if (len < 0) return -1;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(lpOutput);
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		byteBuffer.get();// len
		byteBuffer.get();//[0xff]
		if (byteBuffer.get() != resultOk) {// result ok 0x90
			return -2;
		}
		
		mlen = byteBuffer.getShort();
		plen = byteBuffer.getShort();
		flen = byteBuffer.getShort();
		if (mlen < 0 || plen < 0 || flen < 0
				|| mlen + plen + flen > byteBuffer.remaining()
				|| flen > fingerPrint.length) {
			return -3;
		}
		
		byte[] msg = new byte[mlen];
		byte[] photo = new byte[plen];
		
		byteBuffer.get(msg, 0, mlen);
		byteBuffer.get(photo, 0, plen);
		byteBuffer.get(fingerPrint, 0, flen);
		decodeBaseMsg(msg, sIDInfo);
		sIDInfo.photo = decodeWlt(photo);
		sIDInfo.fingerPrint = flen;

		return 0;
	}
	
	/**
	 * Size of the receive scratch buffer handed to recvData and of most reply buffers.
	 */
	private final static int reportSize = 64;
	
	/**
	 * With the 10 ms sleep in recvData this gives a read timeout of about four seconds.
	 */
	private final static int iMaxTimesToCheckData = 400;
	
	/**
	 * Header of the second framing, built by typeASendFrame and checked by typeARecvFrame.
	 */
	private static final byte[] typeAHead = new byte[]{0x55, (byte)0xaa};
	
	/**
	 * Set by openDevice and cleared by closeDevice; sendData and recvData return -1 while the
	 * streams are null.
	 */
	private InputStream  mInStream;
	private OutputStream mOutStream;
	private BluetoothDevice mDevice;
	private BluetoothSocket  mSocket;

	private static final UUID SPP_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	//取新地址
	public int GetNewAppMsg(MoreAddrInfo mAddr){
		// The last byte is the checksum: 0x00^0x03^0x30^0x03 = 0x30.
		byte[] lpInput = new byte[]{0x00, 0x03, 0x30, 0x03, 0x30};
		byte[] lpOutput = new byte[320];
		int len,ret;
		
		len = sendFrame(lpInput);
		if (len < 0) return -1;
		
		len = recvFrame(lpOutput);
		if (len < 0) return -2;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(lpOutput);
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		byteBuffer.get();// len
		byteBuffer.get();//[0xff]
		ret = byteBuffer.get();//result
		if ((ret != (byte)0x90)&&(ret!=(byte)0x91)) {// result ok 0x90 or 0x91
			return -5;
		}
		// Address count is len minus 4, in 70-byte units; e.g. len 144 gives 2, which is also the
		// method's result.
		int MorePersonNum = (len-4)/70;
		byte[] msg = new byte[280];
		
		int i = 0;		
		// Reads a fixed 280 bytes, four 70-byte slots, starting after the status byte, whatever
		// the address count.
		byteBuffer.get(msg);		
		
		for(i=0;i<MorePersonNum;i++)
		{				
			String strAddr = "";
			try {
				strAddr = new String(msg,i*70,70,"UTF-16LE");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// strip trailing spaces
			StringBuffer bufferAddr = new StringBuffer(strAddr);
			// 70 bytes decode to 35 characters; trailing spaces are removed from index 34 down to
			// 1, so index 0 stays even if it is a space.
			if(bufferAddr.length()>=35)
			{
				for(int k=34;k>0;k--)
				{
					if(bufferAddr.charAt(k)!=' ')
						break;
					else {
						bufferAddr.deleteCharAt(k);
					}
				}
			}
			// Slot i goes to addr0 to addr3 in order; fields for slots not returned keep their
			// previous values.
			switch(i)
			{				
			case 0:
				mAddr.addr0 = bufferAddr.toString();
				break;
			case 1:
				mAddr.addr1 = bufferAddr.toString();
				break;
			case 2:
				mAddr.addr2= bufferAddr.toString();
				break;
			case 3:
				mAddr.addr3 = bufferAddr.toString();
				break;
			}
		}		

		return MorePersonNum;
	}
	
	/**
	 * data[0] counts the frame bytes including itself; that many bytes follow 55 aa, then an XOR
	 * checksum over header and data, and the zero-padded 64-byte buffer is sent whole. E.g. {04 30
	 * ff ff} yields 55 aa 04 30 ff ff cb. Fewer than 64 bytes written gives -1.
	 */
	private int typeASendFrame(byte[] data) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(64);
		byteBuffer.put(typeAHead);
		byteBuffer.put(data, 0, data[0]);
		byte checkSum = CalcCheckSum(byteBuffer.array(),0,
				typeAHead.length+data[0]);
		byteBuffer.put(checkSum);

		if(sendData(byteBuffer.array())<64)
			return -1;
		return 0;
	}

	/**
	 * Uses one recvData read only, so the reply must arrive in a single chunk. After the header
	 * comes a signed length byte L, bytes 0 to L+2 must XOR to zero, and then L bytes from offset
	 * 3 are copied to data. Returns 0 rather than L, -2 on read failure, -3 for a bad header or
	 * length, -4 for a checksum error.
	 */
	private int typeARecvFrame(byte[] data) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(64);
		
		if(recvData(byteBuffer.array())<0){
			return -2;
		}
		byte[] head = new byte[typeAHead.length];
		byteBuffer.get(head, 0, head.length);

		ByteBuffer head1 = ByteBuffer.wrap(head);
		ByteBuffer head2 = ByteBuffer.wrap(typeAHead);

		if (head1.compareTo(head2) == 0) {
			short len = byteBuffer.get();
			if (len < 0 || typeAHead.length + 1 + len > byteBuffer.capacity()
					|| len > data.length) {
				return -3;
			}
			
			byte checkSum = CalcCheckSum(byteBuffer.array(), 0,
					typeAHead.length+1+len);

			if (checkSum == 0) {
				byteBuffer.get(data, 0, len);
				return 0;
			} else {
				return -4;
			}
		}
		return -3;
	}
	
	/**
	 * The reply must start 0x30 0xff, and the next three bytes are the version; openDevice
	 * requires the first of them to be 0x18.
	 */
	private int typeAReadVersion(byte[] version) {
		byte[] lpInput = new byte[16];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x04;
		lpInput[1] = (byte)0x30;
		lpInput[2] = (byte) 0xff;
		lpInput[3] = (byte) 0xff;

		if (typeASendFrame(lpInput) < 0)
			return -1;
				
		len = typeARecvFrame(lpOutput);
		if (len < 0)
			return len;
		
		boolean result = true;
		if (lpOutput[0] != 0x30) {// result ok 0x30
			result = false;
		}
		
		if (lpOutput[1] != (byte) 0xff) {// result ok 0xff
			result = false;
		}
		if(result==false){
			return -5;
		}
		
		System.arraycopy(lpOutput, 2, version, 0, 3);		

		return 0;
	}

	/**
	 * Returns 0 when the reply starts 0x56 0xff, -6 when its first byte is 0x71, and -5 for any
	 * other mismatch.
	 */
	public int typeAFindCard() {
		byte[] lpInput = new byte[16];
		byte[] lpOutput = new byte[reportSize];
		int len;
		
		lpInput[0] = 0x04;
		lpInput[1] = 0x01;
		lpInput[2] = (byte) 0xff;
		lpInput[3] = (byte) 0xff;

		if (typeASendFrame(lpInput) < 0)
			return -1;
				
		len = typeARecvFrame(lpOutput);
		if (len < 0)
			return len;
		
		boolean result = true;
		if (lpOutput[0] != 0x56) {// result ok 0x56
			result = false;
		}
		
		if (lpOutput[1] != (byte) 0xff) {// result ok 0xff
			result = false;
		}
		if(result==false){
			if(lpOutput[0]==0x71){
				return -6;
			}
			return -5;
		}
		
		return 0;
	}
	
	/**
	 * Copies the four bytes after a 0x02 0xff reply prefix into data; the 0x71 and other-mismatch
	 * codes match typeAFindCard.
	 */
	public int typeAReadCID(byte[] data){		
		byte[] lpInput = new byte[16];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x04;
		lpInput[1] = 0x02;
		lpInput[2] = (byte) 0xff;
		lpInput[3] = (byte) 0xff;

		if (typeASendFrame(lpInput) < 0)
			return -1;
				
		len = typeARecvFrame(lpOutput);
		if (len < 0)
			return len;
		
		boolean result = true;
		if (lpOutput[0] != 0x02) {// result ok 0x02
			result = false;
		}
		
		if (lpOutput[1] != (byte) 0xff) {// result ok 0xff
			result = false;
		}
		if(result==false){
			if(lpOutput[0]==0x71){
				return -6;
			}
			return -5;
		}
		
		System.arraycopy(lpOutput, 2, data, 0, 4);		

		return 0;
	}
	
	/**
	 * Copies the two bytes after a 0x00 0xff reply prefix into data, using the same error codes as
	 * typeAReadCID.
	 */
	public int typeAReadSV(byte[] data){
		byte[] lpInput = new byte[16];
		byte[] lpOutput = new byte[reportSize];
		int len;

		lpInput[0] = 0x04;
		lpInput[1] = 0x00;
		lpInput[2] = (byte) 0xff;
		lpInput[3] = (byte) 0xff;

		if (typeASendFrame(lpInput) < 0)
			return -1;
				
		len = typeARecvFrame(lpOutput);
		if (len < 0)
			return len;
		
		boolean result = true;
		if (lpOutput[0] != 0x00) {// result ok 0x00
			result = false;
		}
		
		if (lpOutput[1] != (byte) 0xff) {// result ok 0xff
			result = false;
		}
		if(result==false){
			if(lpOutput[0]==0x71){
				return -6;
			}
			return -5;
		}
		
		System.arraycopy(lpOutput, 2, data, 0, 2);		

		return 0;
	}
	
	/**
	 * Rejects a sector outside 0–15, a block outside 0–3 and a key type other than 0x60 or 0x61
	 * with -100, -101 or -102 before sending. The frame is 12 bytes (0x0c): count, command, 0xff,
	 * sector, block, key type and six key bytes. encyKey needs six bytes and data sixteen.
	 */
	public int typeAReadBlock(byte sectorNo, byte blockNo, byte encyType,
			byte[] encyKey, byte[] data){
		byte[] lpInput = new byte[16];
		byte[] lpOutput = new byte[reportSize];
		int len;
		
		if(sectorNo<0||sectorNo>15){
			return -100;
		}
		if(blockNo<0||blockNo>3){
			return -101;
		}
		if(encyType<0x60||encyType>0x61){
			return -102;
		}

		lpInput[0] = 0x0c;
		lpInput[1] = 0x03;
		lpInput[2] = (byte) 0xff;
		lpInput[3] = sectorNo;
		lpInput[4] = blockNo;
		lpInput[5] = encyType;
		System.arraycopy(encyKey, 0, lpInput, 6, 6);

		if (typeASendFrame(lpInput) < 0)
			return -1;
				
		len = typeARecvFrame(lpOutput);
		if (len < 0)
			return len;
		
		boolean result = true;
		if (lpOutput[0] != 0x03) {// result ok 0x03
			result = false;
		}
		
		if (lpOutput[1] != (byte) 0xff) {// result ok 0xff
			result = false;
		}
		if(result==false){
			if(lpOutput[0]==0x71){
				return -6;
			}
			return -5;
		}
		
		System.arraycopy(lpOutput, 2, data, 0, 16);		

		return 0;
	}
	
	/**
	 * Same checks as typeAReadBlock; the frame is 28 bytes (0x1c), the 12-byte read layout
	 * followed by the 16 data bytes.
	 */
	public int typeAWriteBlock(byte sectorNo, byte blockNo, byte encyType,
			byte[] encyKey, byte[] data){
		byte[] lpInput = new byte[32];
		byte[] lpOutput = new byte[reportSize];
		int len;
		
		if(sectorNo<0||sectorNo>15){
			return -100;
		}
		if(blockNo<0||blockNo>3){
			return -101;
		}
		if(encyType<0x60||encyType>0x61){
			return -102;
		}
		
		lpInput[0] = 0x1c;
		lpInput[1] = 0x04;
		lpInput[2] = (byte) 0xff;
		lpInput[3] = sectorNo;
		lpInput[4] = blockNo;
		lpInput[5] = encyType;
		System.arraycopy(encyKey, 0, lpInput, 6, 6);
		System.arraycopy(data, 0, lpInput, 6+6, 16);

		if (typeASendFrame(lpInput) < 0)
			return -1;
				
		len = typeARecvFrame(lpOutput);
		if (len < 0)
			return len;
		
		boolean result = true;
		if (lpOutput[0] != 0x04) {// result ok 0x04
			result = false;
		}
		
		if (lpOutput[1] != (byte) 0xff) {// result ok 0xff
			result = false;
		}
		if(result==false){
			if(lpOutput[0]==0x71){
				return -6;
			}
			return -5;
		}			

		return 0;
	}
}
