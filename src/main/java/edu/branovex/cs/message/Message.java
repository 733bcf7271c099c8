/*
 * Wraps a MessageHeader and a MessagePayload and forwards each accessor to the part that holds the
 * field, so callers build and read a message through one object. Id, source, target, type, team
 * and parent type go to the header. Text, activity sheet, activity types and output event go to
 * the payload.
 */
package edu.branovex.cs.message;

import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.ActivityType;
import edu.branovex.cs.data.Output;

import java.util.List;

/**
 * Message class contains header and payload.
 */
public class Message {
	private MessagePayload payload;
	private MessageHeader header;
	/**
	 * Both parts start empty, and the header's msgId stays null until a source is set, because
	 * MessageHeader.setSource fills it in then.
	 */
	public Message() {// empty message
		payload=new MessagePayload();
		header=new MessageHeader();		
	}
	/**
	 * Stores both parts as given; a null part makes every accessor that forwards to it throw
	 * NullPointerException.
	 */
	public Message(MessageHeader header, MessagePayload payload) {
		this.payload=payload;
		this.header=header;
	}
	
	public Message(String source,String target,String type){
		header=new MessageHeader(source,target, type);
		payload=new MessagePayload();
		// Overwrites the id the header constructor just built with the same source_millis form,
		// for example "cam1_12345", using a freshly read clock.
		header.setMsgId(source+"_"+System.currentTimeMillis());		
	}
	public ActivitySheet getActivitySheet() {
		return payload.getActivitySheet();
	}
	public Output getOutEvt() {
		return payload.getOutEvent();
	}

	public String getMsgId() {
		return header.getMsgId();
	}
	
	public String getMsgText() {
		return payload.getMsgText();
	}

	
	public String getParentMsgType() {
		return header.getParentMsgType();
	}

	public MessagePayload getPayload() {
		return payload;
	}

	public String getSource() {
		return header.getSource();
	}

	public String getSourceIP() {
		return header.getSourceIP();
	}

	public List<ActivityType> getSupportActivityTypes() {
		return payload.getSupportActivityTypes();
	}

	public MessageHeader getHeader() {
		return header;
	}
	
	/**
	 * Replaces the whole header object, so later setters act on the new one.
	 */
	public void setHeader(MessageHeader header) {
		this.header = header;
	}
	public String getTarget() {
		return header.getTarget();
	}
	
	public String getTeamid() {
		return header.getTeamid();
	}
	
	public String getType() {
		return header.getType();
	}

	public void setActivitySheet(ActivitySheet activitySheet) {
		payload.setActivitySheet(activitySheet);
	}

	public void setOutEvt(Output evt) {
		payload.setOutEvent(evt);
	}

	public void setMsgId(String msgId) {
		header.setMsgId(msgId);
	}

	public void setMsgText(String msgText) {
		payload.setMsgText(msgText);
	}
	
	public void setParentMsgType(String parentMsgType) {
		header.setParentMsgType(parentMsgType);
	}

	public void setPayload(MessagePayload payload) {
		this.payload = payload;
	}

	public void setSource(String source) {
		header.setSource(source);
	}
	
	public void setSourceIP(String sourceIP) {
		header.setSourceIP(sourceIP);
	}

	public void setSupportActivityTypes(List<ActivityType> activityTypeList) {
		payload.setSupportActivityTypes(activityTypeList);
	}

	public void setTarget(String target) {
		header.setTarget(target);
	}

	public void setTeamid(String teamid) {
		header.setTeamid(teamid);
	}
	
	public void setType(String type) {
		header.setType(type);
	}

	@Override
	public String toString() {		
		// Header XML, a newline, then payload XML; this is for display, since
		// MessagePacket.getMessageString encodes the two parts separately for sending.
		return header.toString()+"\n"+payload.toString();
	}

}
