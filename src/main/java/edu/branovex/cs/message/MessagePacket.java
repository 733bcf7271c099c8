package edu.branovex.cs.message;

import android.util.Base64;

import edu.branovex.cs.security.Encryption;

/**
 * Message class stores message data in both object format and xml string format.
 * Both payload and header are encoded separately. This allows message recipients 
 * to process message header only to finish routing (wrong port or IP).
 * 
 * The normal transmission model is Object->encrypted string-> socket ->string-> object
 */
public class MessagePacket { 
	/**
	 * Layout is "headerLength:payloadLength:" then the header XML, then the Base64 payload. Both
	 * lengths count chars.
	 */
	private String packetStr;
	
	/**
	 * This is the recipient's receiver method. The recipient gets a byte array from its
	 * udp socket and converts it into a string.
	 * @param packetStr
	 */
	public MessagePacket(String packetStr) {
		this.packetStr=packetStr;
	}
	public MessageHeader getMessageHeader(){
		// The split limit of 3 keeps any ':' inside the XML in the last part, so only the two
		// length fields are cut out.
		String[] lens=packetStr.split(":",3);
		int h=Integer.parseInt(lens[0]);
		// Prefix width: for "12:40:..." n is 2+2+2=6, the header is chars 6 to 18 and the payload
		// is chars 18 to 58.
		int n=lens[0].length()+lens[1].length()+2;

		return MessageHeader.stringToMessage(packetStr.substring(n, h+n));
	}
	/**
	 * Decrypts and decodes the payload of this packet. Returns null when no key is given.
	 * @param key
	 * @return the decoded payload, or null
	 * @throws Exception
	 */
	public MessagePayload getMessagePayload(String key) throws Exception{
		if(key==null)return null;
		String[] lens=packetStr.split(":",3);
		int h=Integer.parseInt(lens[0]);
		int p=Integer.parseInt(lens[1]);
		int n=lens[0].length()+lens[1].length()+2;
		
		//decrypt
		Encryption en=new Encryption(key);
		return MessagePayload.stringToPayload(
				new String(en.decrypt(Base64.decode(packetStr.substring(n+h, n+h+p), Base64.DEFAULT))));
	}
	
	/**
	 * Given message object, this method encodes its payload.
	 * @param mesg
	 * @return the packet string "headerLength:payloadLength:header payload"
	 * @throws Exception
	 */
	public static String getMessageString(String key, Message mesg) throws Exception{
		Encryption en=new Encryption(key);
		String headerStr=mesg.getHeader().toString();
		// The payload is encrypted from its UTF-8 bytes and then Base64-encoded, so it can travel
		// inside the string.
		String payloadStr=
				Base64.encodeToString(en.encrypt(mesg.getPayload().toString().getBytes("UTF-8")), Base64.DEFAULT);
		// The lengths are String lengths, which must match the substring arithmetic in the two
		// readers.
		return headerStr.length()+":"+payloadStr.length()+":"
				+headerStr+payloadStr;
	}
	@Override
	public String toString() {
		return "MessagePacket [packetStr=" + packetStr + "]";
	}
	

}
