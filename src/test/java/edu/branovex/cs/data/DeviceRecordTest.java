/*
 * Reads the device property files from src/main/assets through stringToDeviceRecord and checks the
 * parsed attributes, properties and activity types, and that text which is no device record gives
 * null.
 */
package edu.branovex.cs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class DeviceRecordTest {

	private static DeviceRecord read(String file) throws Exception {
		// The path is relative to the working directory, so these tests must run from the project
		// root.
		return DeviceRecord.stringToDeviceRecord(new String(Files.readAllBytes(Paths.get("src/main/assets", file)), "UTF-8"));
	}

	@Test
	public void propertyFileGivesTheDevicesRecord() throws Exception {
		DeviceRecord phone = read("SmartPhone.xml");
		assertEquals("phone_1", phone.getId());
		assertEquals("Smart Phone I", phone.getName());
		assertEquals("12345", phone.getKey());
		assertEquals("12345", phone.getInitKey());
		assertEquals("Living room", phone.getLocation());
		assertEquals("boolean", phone.getProperty("keyPress_Five"));
		assertEquals(3, phone.getActivityTypes().size());
		// Index 1 is the second activity type in the file's order, and its input types keep their
		// order too.
		ActivityType film = phone.getActivityTypes().get(1);
		assertEquals("Film", film.getName());
		assertEquals("off", film.getInputTypes().get(1).getName());
		assertEquals("EVENT", film.getInputTypes().get(1).getStream_or_event());
	}

	@Test
	public void everyDeviceOfTheListHasItsFile() throws Exception {
		String[][] devices = {{"SmartPhone.xml", "phone_1"}, {"MotionDetector.xml", "motion_detector_1"},
				{"FenceSensor.xml", "fence_sensor_1"}, {"SmokeDetector.xml", "smoke_detector_1"},
				{"Thermometer.xml", "thermometer_1"}, {"Camera.xml", "camera_1"}};
		for (String[] d : devices)
			assertEquals(d[1], read(d[0]).getId());
		assertEquals("Thermometer", read("Thermometer.xml").getName());
	}

	@Test
	public void textThatIsNoDeviceRecordGivesNull() {
		// id is the only required attribute, so a device element without it fails to parse and
		// gives null, just as text that isn't XML does.
		assertNull(DeviceRecord.stringToDeviceRecord("<device name='no id'/>"));
		assertNull(DeviceRecord.stringToDeviceRecord("not xml"));
	}
}
