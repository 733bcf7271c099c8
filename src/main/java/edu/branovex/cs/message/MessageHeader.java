/*
 * Holds a message's routing data and converts it to and from XML attributes with the Simple XML
 * Persister. Only msg-id and type are required attributes; the rest may be absent. The header XML
 * is sent unencrypted ahead of the payload, so receivers can route on it alone.
 */
package edu.branovex.cs.message;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * MessageHeader class stores message basic info and is encoded by xml.
 */
public class MessageHeader {
	@Attribute(name="msg-id")
	private String msgId;
	/**
	 * Starts as an empty string rather than null, unlike the other fields.
	 */
	@Attribute(name="parent-msg-type", required=false)
	private String parentMsgType="";
	@Attribute(required=false)
	private String source;
	@Attribute(required=false)
	private String sourceIP;
	
	@Attribute(required=false)
	private String target;
	@Attribute(name="team-id", required=false)
	private String teamid;
	@Attribute
	private String type;

	public MessageHeader() {

	}
	public MessageHeader(String source, String target, String type) {
		this.source=source;
		// The id is the source, an underscore and the current millis: source "cam1" at millis
		// 12345 gives "cam1_12345". Two headers from one source in the same millisecond get the
		// same id.
		this.msgId=source+"_"+System.currentTimeMillis();
		this.target=target;
		this.type=type;
	}

	
	/**
	 * Returns null after printing the stack trace on any parse failure, so the messengers'
	 * receiveMessage checks for null before routing.
	 */
	public static MessageHeader stringToMessage(String xml) {
		Serializer serializer = new Persister();
		
		MessageHeader mh=null;
		try {
			mh = serializer.read(MessageHeader.class, xml);
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return mh;
	}
	

	
	public String getMsgId() {
		return msgId;
	}

	public String getParentMsgType() {
		return parentMsgType;
	}

	public String getSource() {
		return source;
	}
	public String getSourceIP() {
		return sourceIP;
	}
	public String getTarget() {
		return target;
	}
	public String getTeamid() {
		return teamid;
	}

	public String getType() {
		return type;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	public void setParentMsgType(String parentMsgType) {
		this.parentMsgType = parentMsgType;
	}
	public void setSource(String source) {
		this.source = source;
		// Fills in an id only when none exists; an id already set is kept even if the source
		// changes.
		if(msgId==null)msgId=source+"_"+System.currentTimeMillis();
	}

	public void setSourceIP(String sourceIP) {
		this.sourceIP = sourceIP;
	}
	public void setTarget(String target) {
		this.target = target;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {

		Serializer serializer = new Persister();
		ByteArrayOutputStream bstream=new ByteArrayOutputStream();
		
		try {
			serializer.write(this, bstream);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike MessagePayload.toString, a write failure is rethrown as IllegalStateException
			// instead of returning partial text.
			throw new IllegalStateException(e);
		}  
			
		// The buffered XML bytes are turned into text with the platform default charset.
		return bstream.toString();
	}
}
