/*
 * Runs TecDB on Robolectric's SQLite and checks the example data that initDB loads: team designs
 * and their tree, activity sheets with outputs, inputs and payloads, and saved devices. The tests
 * also save records and read them back, either through TecDB or with raw SQL over the tables.
 */
package edu.branovex.cs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TecDBTest {
	private TecDB db;

	@Before
	public void loadExamples() {
		db = new TecDB(RuntimeEnvironment.getApplication());
		// Loading the examples before every test gives each test the same starting data; the lamp
		// saved below is removed again before the test goes on.
		db.initDB();
	}

	private static List<Integer> ids(List<TeamDesign> teams) {
		List<Integer> ids = new ArrayList<Integer>();
		for (TeamDesign t : teams)
			ids.add(t.getId());
		return ids;
	}

	@Test
	public void editorDataHoldsTheExamplesAndWhatIsSaved() throws Exception {
		// The ids 3 and 4 are absent because they are child teams of the team at index 1, as
		// checked below.
		assertEquals(Arrays.asList(1, 2, 5, 6, 7, 8), ids(db.getTeamDesigns()));
		assertEquals(3, db.getActivitySheets(1).size());
		assertEquals(6, db.getSavedDevices().size());
		assertEquals("Smart Phone I", db.getSavedDevices().get(0).getName());

		DeviceRecord lamp = new DeviceRecord();
		lamp.setId("lamp_1");
		lamp.setName("Lamp");
		lamp.setInitKey("999");
		db.saveDevice(lamp);
		// The new device comes after the six examples, at index 6, and its key reads back as the
		// init key even though only setInitKey was called.
		assertEquals("999", db.getSavedDevices().get(6).getKey());
		db.removeDevice("lamp_1");
		assertEquals(6, db.getSavedDevices().size());

		ActivityType dim = new ActivityType();
		dim.setName("Dim");
		InputType low = new InputType();
		low.setName("low");
		low.setStream_or_event("EVENT");
		dim.setInputTypes(Arrays.asList(low));
		db.saveActivityType(dim);
		// Joining on ACTIVITY_TYPE_ID shows that saveActivityType also wrote the input types as
		// rows linked to the new activity type.
		Cursor c = db.getReadableDatabase().rawQuery("select INPUT_TYPE.NAME from INPUT_TYPE, ACTIVITY_TYPE"
				+ " where ACTIVITY_TYPE_ID = ACTIVITY_TYPE.ID and ACTIVITY_TYPE.NAME = ?", new String[] {"Dim"});
		c.moveToFirst();
		assertEquals("low", c.getString(0));
		c.close();

		// The motion property of the example data belongs to the Detect Motion activity type.
		c = db.getReadableDatabase().rawQuery("select ACTIVITY_TYPE.NAME from ACTIVITY_TYPE_PROPERTIES, ACTIVITY_TYPE"
				+ " where ACTIVITY_TYPE_ID = ACTIVITY_TYPE.ID and ACTIVITY_TYPE_PROPERTIES.NAME = ?", new String[] {"motion"});
		c.moveToFirst();
		assertEquals("Detect Motion", c.getString(0));
		c.close();
	}

	@Test
	public void teamTreeHoldsChildTeamsLocationsAndActivations() throws Exception {
		// Index 1 holds team 2, following the order checked in the first test.
		TeamDesign bobsHouse = db.getTeamDesigns().get(1);
		assertEquals("house", bobsHouse.getLocation().getName());
		assertEquals(Arrays.asList(3, 4), ids(bobsHouse.getChildTeams()));
		TeamDesign electric = bobsHouse.getChildTeams().get(1);
		assertEquals(bobsHouse, electric.getParentTeamDesign());
		assertEquals("electric", electric.getLocation().getName());
		assertEquals("START", electric.getTeamDesignActivations().get(0).getStartOrStop());
		assertEquals("save", electric.getTeamDesignActivations().get(0).getOutput().getName());
		// A team without a location gives null rather than an empty Location.
		assertNull(db.getTeamDesign(1).getLocation());

		List<ActivitySheet> sheets = new ArrayList<ActivitySheet>();
		// The method fills the list it is given instead of returning one.
		db.getAllActivitySheets(bobsHouse, sheets);
		assertEquals(3, sheets.size());
		assertEquals("smart meter", sheets.get(2).getActivityType());
		assertEquals("Bob", sheets.get(0).getActivityParameter().get("track"));
	}

	@Test
	public void sheetsCarryPayloadsAndConnectorsBothWays() throws Exception {
		ActivitySheet fence = db.getActivitySheet(1);
		assertEquals("Monitor Fence", fence.getActivityType());
		Output call = fence.getOutputs().get(0);
		assertEquals("lean | break", call.getTrigger());
		// An output lists the ids of the inputs it feeds, in order; the input below lists the
		// output ids in the other direction.
		assertEquals(Arrays.asList(1, 3), call.getConnInputIds());
		assertEquals("555 111 1234", call.getPayload().get("dial"));

		Input issueCall = db.getActivitySheets(1).get(1).getInputs().get(0);
		assertEquals("issue call", issueCall.getName());
		assertEquals(Arrays.asList(1), issueCall.getConnOutputId());
		// A payload entry with an empty value reads back as an empty string, not null.
		assertEquals("", issueCall.getPayload().get("msg"));
		assertEquals("Show Snapshot", db.getActivityTypeNameByInputId(12));
	}
}
