/*
 * Holds a message body as optional XML elements: free text, an activity sheet, a list of supported
 * activity types and an output event. It converts itself to and from XML with the Simple XML
 * Persister. MessagePacket encrypts this XML and Base64-encodes it, so the body can only be read
 * with the key.
 */
package edu.branovex.cs.message;

import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.ActivityType;
import edu.branovex.cs.data.Output;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * MessagePayload class stores message fields and is encoded by xml.
 */
public class MessagePayload {
	@Element(name="activity-sheet", required=false)
	private ActivitySheet activitySheet;
	
	@ElementList(name="support-activity-type", required=false)
	private List<ActivityType> supportActivityTypes;
	@Element(name="msg-text", required=false)
	private String msgText;
	
	@Element(name="out-evt", required=false)
	private Output outEvent;

	/**
	 * Parse errors propagate to the caller, unlike MessageHeader.stringToMessage, which returns
	 * null.
	 */
	public static MessagePayload stringToPayload(String xml) throws Exception {
		Serializer serializer = new Persister();		
		return serializer.read(MessagePayload.class, xml);
	}

	public String getMsgText() {
		return msgText;
	}
	
	public Output getOutEvent() {
		return outEvent;
	}
	public void setOutEvent(Output outEvent) {
		this.outEvent = outEvent;
	}
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	
	public ActivitySheet getActivitySheet() {
		return activitySheet;
	}

	public void setActivitySheet(ActivitySheet activitySheet) {
		this.activitySheet = activitySheet;
	}

	public List<ActivityType> getSupportActivityTypes() {
		return supportActivityTypes;
	}

	public void setSupportActivityTypes(List<ActivityType> activityTypeList) {
		this.supportActivityTypes = activityTypeList;
	}


	@Override
	public String toString() {

		Serializer serializer = new Persister();
		ByteArrayOutputStream bstream=new ByteArrayOutputStream();
		try {
			serializer.write(this, bstream);
		} catch (Exception e) {
			// A write failure is only printed, and the method then returns whatever bytes were
			// written so far, possibly an empty string.
			e.printStackTrace();
		}
			
		return bstream.toString();
	}
}
