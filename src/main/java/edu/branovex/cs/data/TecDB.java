/*
 * Reads and writes the SQLite database tec.db through Android's SQLiteOpenHelper, turning rows
 * into ActivitySheet, Input, Output, TeamDesign, Location and DeviceRecord objects. Each reader
 * builds its object from one query and then calls other readers to fill in the nested parts. An
 * activity sheet pulls in its type name, inputs, outputs and parameters, and each input or output
 * pulls in its payload map and connector ids. A team design pulls in its location and activations,
 * and builds its child designs by recursion. onCreate and onUpgrade do nothing, so the tables and
 * example rows come only from initDB. The list and set readers return null when no row matches,
 * while the map readers return an empty map.
 */
package edu.branovex.cs.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class keeps no connection in a field; each method fetches its own database handle from the
 * helper with getReadableDatabase or getWritableDatabase.
 */
public class TecDB extends SQLiteOpenHelper {

	/**
	 * Passed to the helper as the schema version; raising it makes the helper call onUpgrade,
	 * which changes nothing here.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "tec.db";

	public TecDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The database is left with no tables, so initDB must run before any reader or writer in this
	 * class can find its tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
				
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * @param id - ID of the desired activity sheet 
	 * @return a Java object representing the activity sheet with the matching ID
	 * @throws Exception 
	 */
	public ActivitySheet getActivitySheet(int id) throws Exception{
		// Builds one sheet from the ACTIVITY_SHEET row with this ID, then fills its nested parts
		// with further queries.
		ActivitySheet as = null;
		String selectQuery = "select * from ACTIVITY_SHEET where ID =" + id;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
			as = new ActivitySheet();
			// The id is set first because getInputs and getOutputs below read it back through
			// as.getId() to pick their rows.
			as.setId(id);
			as.setTeamId(cursor.getInt(cursor.getColumnIndex("TEAM_ID")));
			as.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			as.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
			as.setActivityTypeId(cursor.getInt(cursor.getColumnIndex("ACTIVITY_TYPE_ID")));
			// The type name takes its own query on ACTIVITY_TYPE, keyed by the ACTIVITY_TYPE_ID
			// just stored.
			as.setActivityType(getActivityTypeName(as.getActivityTypeId()));
			as.setInputs(getInputs(as));
			as.setOutputs(getOutputs(as));
			// Parameters are keyed by the sheet id alone, so they need no other field of the
			// sheet.
			as.setActivityParameter(getActivityParameters(id));
			
		}
		cursor.close();
		return as;
	}

	/**
	 * @param teamid - ID of the team design for which you want list of activity sheets
	 * @return list of activity sheets that belong to the team design with the ID passed in as a parameter
	 * @throws Exception
	 */
	public List<ActivitySheet> getActivitySheets(int teamid)throws Exception{
		// Stays null when the team has no sheets, so callers get null rather than an empty list.
		List<ActivitySheet> retlist = null;
		String selectQuery = "select * from ACTIVITY_SHEET where TEAM_ID =" + teamid;
		SQLiteDatabase db =  this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// moveToFirst is false on an empty result, which skips both the loop and the list
		// creation.
		if (cursor.moveToFirst()) {
			retlist = new ArrayList<ActivitySheet>();
			do{
				ActivitySheet as = new ActivitySheet();
				as.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				as.setTeamId(teamid);
				as.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				as.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
				as.setActivityTypeId(cursor.getInt(cursor.getColumnIndex("ACTIVITY_TYPE_ID")));
				as.setActivityType(getActivityTypeName(as.getActivityTypeId()));
				as.setInputs(getInputs(as));
				as.setOutputs(getOutputs(as));
				// Reads the ID column again, which is the same value already stored through setId.
				as.setActivityParameter(getActivityParameters(cursor.getInt(cursor.getColumnIndex("ID"))));
				
				retlist.add(as);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return retlist;
	}
	
	
	/**
	 * Adds to tdlist the activity sheets that belong to the given team design
	 * and all descendants of that team design.
	 * @param td - the team design for which you want all activity sheets
	 * @param tdlist - list that collects the activity sheets
	 * @throws Exception
	 */
	public void getAllActivitySheets(TeamDesign td, List<ActivitySheet> tdlist) throws Exception {
		// Appends to the caller's list instead of returning one, so a single list gathers the
		// sheets of the whole subtree.
		String selectQuery = "select * from ACTIVITY_SHEET where TEAM_ID =" + td.getId();
		SQLiteDatabase db =  this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do{
				ActivitySheet as = new ActivitySheet();
				as.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				as.setTeamId(td.getId());
				as.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				as.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
				as.setActivityTypeId(cursor.getInt(cursor.getColumnIndex("ACTIVITY_TYPE_ID")));
				as.setActivityType(getActivityTypeName(as.getActivityTypeId()));
				as.setInputs(getInputs(as));
				as.setOutputs(getOutputs(as));
				as.setActivityParameter(getActivityParameters(cursor.getInt(cursor.getColumnIndex("ID"))));
				
				tdlist.add(as);
			}while(cursor.moveToNext());
		}
		// Walks depth-first: for a design with children A then B, the list gets this design's
		// sheets, then A's and all of A's descendants', then B's.
		if(td.getChildTeams()!=null)
			for(TeamDesign childTd: td.getChildTeams()){
				getAllActivitySheets(childTd, tdlist);
			}
		// The cursor closes only after the recursion returns, so each level of the tree keeps its
		// cursor open while its descendants are read.
		cursor.close();
	}

	/**
	 * @param id - ID of the desired activity type 
	 * @return the straight text name of the provided activity type ID
	 * @throws Exception
	 */
	public String getActivityTypeName(int id) throws Exception{
		// Keeps "" only when rawQuery gives no cursor; otherwise the first column of the first row
		// is returned.
		String name ="";
		String selectQuery="select NAME from ACTIVITY_TYPE where ID =" + id;
		SQLiteDatabase db =  this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if(cursor != null){
			cursor.moveToFirst();
			name = cursor.getString(0);
		}
		cursor.close();
		return name;
	}
	
	/**
	 * Resolves a name in three chained lookups: the input's ACTIVITY_SHEET_ID, then that sheet's
	 * ACTIVITY_TYPE_ID, then that type's NAME.
	 */
	public String getActivityTypeNameByInputId(int inputid) throws Exception{
		String name = "";
		// The one id variable is reused: it first holds the sheet id and is then overwritten with
		// the type id.
		int id = -1;
		
		SQLiteDatabase db =  this.getReadableDatabase();
		String selectQuery =  "select ACTIVITY_SHEET_ID from INPUT where ID =" + inputid;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if(cursor != null){
			cursor.moveToFirst();
			id = cursor.getInt(0);
		}
		cursor.close();
		
		db =  this.getReadableDatabase();
		selectQuery ="select ACTIVITY_TYPE_ID from ACTIVITY_SHEET where ID =" + id;
		cursor = db.rawQuery(selectQuery, null);
		if(cursor != null){
			cursor.moveToFirst();
			id = cursor.getInt(0);
		}
		cursor.close();
		
		db =  this.getReadableDatabase();
		selectQuery ="select NAME from ACTIVITY_TYPE where ID =" + id;
		cursor = db.rawQuery(selectQuery, null);
		if(cursor != null){
			cursor.moveToFirst();
			name = cursor.getString(0);
		}
		cursor.close();
		
		return name;
	}
	
	/**
	 * Maps NAME to VALUE for every parameter row of the sheet; if two rows share a NAME, the later
	 * row's VALUE replaces the earlier one in the HashMap.
	 */
	public Map<String, String> getActivityParameters(int activitySheetId) throws Exception{
		Map<String, String> ret = new HashMap<String, String>();
		String selectQuery = "select * from ACTIVITY_PARAMETER where ACTIVITY_SHEET_ID =" + activitySheetId ;
		SQLiteDatabase db =  this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do{
				ret.put(cursor.getString(cursor.getColumnIndex("NAME")), cursor.getString(cursor.getColumnIndex("VALUE")));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return ret;
	}

	/**
	 * @param as - the activity sheet which the list of inputs belong to.
	 * @return list of inputs for a given activity sheet.
	 * @throws Exception 
	 */
	public List<Input> getInputs(ActivitySheet as) throws Exception{
		// Loads each input of the sheet and runs two extra queries per input, one for its payload
		// and one for its connectors.
		List<Input> retlist = null;
		String selectQuery = "select * from INPUT where ACTIVITY_SHEET_ID =" + as.getId();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			retlist = new ArrayList<Input>();
			do{
				Input in = new Input();
				in.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				in.setActivitySheetId(as.getId());
				in.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				in.setStreamOrEvent(cursor.getString(cursor.getColumnIndex("STREAM_OR_EVENT")));
				// The payload and connector lookups use in.getId(), so setId has to run before
				// them.
				in.setPayload(getInputPayload(in.getId()));
				// Gives the list of connected output ids, or null when no ACTIVITY_CONNECTOR row
				// names this input.
				in.setConnOutputId(getOutputId(in.getId()));
				
				retlist.add(in);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return retlist;
	}
	
	/**
	 * @param as - the activity sheet which the list of outputs belong to.
	 * @return list of outputs for a given activity sheet.
	 * @throws Exception 
	 */
	public List<Output> getOutputs(ActivitySheet as) throws Exception {
		// Mirrors getInputs for the OUTPUT table, also reading the TRIGGER column, and runs one
		// payload query and one connector query per output.
		List<Output> retlist = null;
		String selectQuery = "select * from OUTPUT where ACTIVITY_SHEET_ID =" + as.getId();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			retlist = new ArrayList<Output>();
			do{
				Output out = new Output();
				out.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				out.setActivitySheetId(as.getId());
				out.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				out.setStreamOrEvent(cursor.getString(cursor.getColumnIndex("STREAM_OR_EVENT")));
				out.setTrigger(cursor.getString(cursor.getColumnIndex("TRIGGER")));
				out.setPayload(getOutputPayload(out.getId()));
				// Gives the list of connected input ids, or null when this output has no connector
				// rows.
				out.setConnInputId(getInputId(out.getId()));
				
				retlist.add(out);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return retlist;
	}
	
	/**
	 * Builds a design with its location, its activations and, by recursion through the
	 * two-argument overload, its whole subtree of child designs.
	 */
	public TeamDesign getTeamDesign(int id) throws Exception{
		TeamDesign t = null;
		String selectQuery = "select * from TEAM_DESIGN where ID =" + id;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,  null);
		if(cursor.moveToFirst()){
			t = new TeamDesign();
			t.setId(id);
			t.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			t.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
			t.setKey(cursor.getString(cursor.getColumnIndex("KEY")));
			t.setIp(cursor.getString(cursor.getColumnIndex("IP")));
			t.setPort(cursor.getString(cursor.getColumnIndex("PORT")));
			// A LOCATION_ID of zero or less is treated as no location, and the location field is
			// left unset.
			int locationId = cursor.getInt(cursor.getColumnIndex("LOCATION_ID"));
			if(locationId > 0){
				t.setLocation(getLocation(locationId));
			}
			// The activations receive t itself, so each activation refers back to this design
			// object.
			t.setTeamDesignActivations(getTeamDesignActivations(t));
			
			List<Integer> childTeamIds = getChildTeamIds(id);
			if(childTeamIds != null){
				for(Integer i: childTeamIds){
					// Each child is built completely, including its own children, before the next
					// child id is handled; an id with no TEAM_DESIGN row gives null and is
					// skipped.
					TeamDesign child = getTeamDesign(i, t);
					if(child != null)
						t.addChildTeam(child);
				}
			}
		}
		cursor.close();
		return t;
	}
	
	/**
	 * Returns null, as getTeamDesign does, when the id has no row.
	 */
	public TeamDesign getTeamDesign(int id, TeamDesign parent) throws Exception{
		// The parent link is set only after the one-argument call has built the child's entire
		// subtree.
		TeamDesign td = getTeamDesign(id);
		if(td != null)
			td.setParentTeamDesign(parent);
		return td;
	}
	
	/**
	 * Returns only the direct children listed under this PARENT_ID, or null when there are none.
	 */
	public List<Integer> getChildTeamIds(int parentId) throws Exception{
		List<Integer> retlist = null;
		String selectQuery = "select CHILD_ID from TEAM_DESIGN_CONTAINMENT where PARENT_ID=" + parentId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			retlist = new ArrayList<Integer>();
			do{
				retlist.add(cursor.getInt(cursor.getColumnIndex("CHILD_ID")));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return retlist;
	}

	/**
	 * Collects every id that appears as a child anywhere, which getTeamDesigns uses to find which
	 * designs are roots.
	 */
	public Set<Integer> getAllChildTeamIds() throws Exception{
		Set<Integer> retset = null;
		String selectQuery = "select CHILD_ID from TEAM_DESIGN_CONTAINMENT;";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			retset = new HashSet<Integer>();
			do{
				retset.add(cursor.getInt(cursor.getColumnIndex("CHILD_ID")));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return retset;
	}
	
	
	// Returns list of top level team designs (in case there is a hierarchy)
	public List<TeamDesign> getTeamDesigns() throws Exception{
		// Roots are the designs whose ID never appears as a CHILD_ID, and each root carries its
		// descendants inside it.
		List<TeamDesign> tlist = null;
		Set<Integer> childIds = getAllChildTeamIds();
		String selectQuery = "select ID from TEAM_DESIGN;";
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
        	tlist = new ArrayList<TeamDesign>();
            do {
            	Integer tid = cursor.getInt(0);
            	// A null set means there are no containment rows, so every design counts as
            	// top-level. For example, with designs 1, 2 and 3 and a containment row 1→2, the
            	// set is {2}, so the list holds 1 (with 2 as its child) and 3.
            	if(childIds == null || !childIds.contains(tid)){ //it's not a child team ID
            		TeamDesign t = getTeamDesign(tid);
                	tlist.add(t);
            	}
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tlist;
	}
	
	public List<TeamDesignActivation> getTeamDesignActivations(TeamDesign teamDesign) throws Exception {
		List<TeamDesignActivation> tlist = null;
		// Returns null when the design has no activation rows.
		String selectQuery = "select * from TEAM_DESIGN_ACTIVATION_CONNECTOR where TEAM_DESIGN_ID =" + teamDesign.getId();
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
        	tlist = new ArrayList<TeamDesignActivation>();
            do {
            	TeamDesignActivation ta = new TeamDesignActivation();
            	ta.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            	ta.setTeamDesign(teamDesign);
            	ta.setStartOrStop(cursor.getString(cursor.getColumnIndex("START_OR_STOP")));
            	// Each activation loads its output through getOutput, which sets the connected
            	// input ids but leaves the payload and sheet id unset.
            	ta.setOutput(getOutput(cursor.getInt(cursor.getColumnIndex("OUTPUT_ID"))));
            	tlist.add(ta);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tlist;
	}
	
	/**
	 * Builds one Location from the LOCATION row with this ID, taking all four fields from the
	 * cursor.
	 */
	public Location getLocation(int id) throws Exception {
		Location loc = null;
		String selectQuery = "select * from LOCATION where ID =" + id;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,  null);
		if(cursor != null){
			cursor.moveToFirst();
			loc = new Location();
			loc.setId(cursor.getInt(cursor.getColumnIndex("ID")));
			loc.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			loc.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
			loc.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
		}
		cursor.close();
		return loc;
	}
	
	/**
	 * The map's key and value come from column positions 3 and 4 of the PAYLOAD table rather than
	 * from named columns, so reordering that table's columns changes what ends up in the map.
	 */
	public Map<String, String> getInputPayload(int inputId) throws Exception{
		Map<String, String> ret = new HashMap<String, String>();
		String selectQuery = "select * from PAYLOAD where INPUT_ID =" + inputId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,  null);
		if(cursor.moveToFirst()) {
			do {
				ret.put(cursor.getString(3), cursor.getString(4));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ret;
	}
	
	/**
	 * Same as getInputPayload, but selects the payload rows by OUTPUT_ID.
	 */
	public Map<String, String> getOutputPayload(int outputId) throws Exception{
		Map<String, String> ret = new HashMap<String, String>();
		String selectQuery = "select * from PAYLOAD where OUTPUT_ID =" + outputId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,  null);
		if(cursor.moveToFirst()) {
			do {
				ret.put(cursor.getString(3), cursor.getString(4));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ret;
	}
	
	/**
	 * Unlike the entries in getOutputs, the returned output has no activity sheet id and no
	 * payload; only its row fields and connected input ids are set.
	 */
	public Output getOutput(int id) throws Exception{
		Output out = null;
		String selectQuery = "select * from OUTPUT where ID =" + id ;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if(cursor != null) {
			cursor.moveToFirst();
			out = new Output();
			out.setId(id);
			out.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			out.setStreamOrEvent(cursor.getString(cursor.getColumnIndex("STREAM_OR_EVENT")));
			out.setTrigger(cursor.getString(cursor.getColumnIndex("TRIGGER")));
			out.setConnInputId(getInputId(id));
		}
		cursor.close();
		return out;
	}
		
	/**
	 * Takes column position 1 of every ACTIVITY_CONNECTOR row for this output, and returns null
	 * when there are none.
	 */
	public List<Integer> getInputId(int outputId) throws Exception{
		List <Integer> inputIds = null;
		String selectQuery = "select * from ACTIVITY_CONNECTOR where OUTPUT_ID =" + outputId  ;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if(cursor.moveToFirst()) {
			inputIds = new ArrayList<Integer>();
			do{
				inputIds.add(cursor.getInt(1));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return inputIds; 
	}
	
	/**
	 * Takes column position 2 of every ACTIVITY_CONNECTOR row for this input, and returns null
	 * when there are none.
	 */
	public List<Integer> getOutputId(int inputId) throws Exception{
		List <Integer> outputIds = null;
		String selectQuery = "select * from ACTIVITY_CONNECTOR where INPUT_ID =" + inputId  ;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if(cursor.moveToFirst()) {
			outputIds = new ArrayList<Integer>();
			do{
				outputIds.add(cursor.getInt(2));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return outputIds; 
	}
	
	/**
	 * Returns null when the DEVICE table has no rows.
	 */
	public List <DeviceRecord> getSavedDevices(){
		List <DeviceRecord> ret = null;
		String selectQuery = "select * from DEVICE";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,  null);
		if(cursor.moveToFirst()) {
			ret = new ArrayList<DeviceRecord>();
			do{
				DeviceRecord rec = new DeviceRecord();
				rec.setId(cursor.getString(cursor.getColumnIndex("DEVICE_ID")));
				rec.setName(cursor.getString(cursor.getColumnIndex("DEVICE_NAME")));
				String k = cursor.getString(cursor.getColumnIndex("DEVICE_KEY"));
				// The stored key sets both the initial key and the current key, so a freshly
				// loaded record starts with the two equal.
				rec.setInitKey(k);
				rec.setKey(k);
				rec.setLocation(cursor.getString(cursor.getColumnIndex("LOCATION")));
				rec.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));			
				ret.add(rec);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return ret;
	}
	
	public void saveDevice(DeviceRecord devrec) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The five placeholders bind the array elements in order, so the array below must follow
		// this column list.
		String sql = "INSERT INTO DEVICE " +
				"(DEVICE_NAME, DEVICE_ID," +
				"DEVICE_KEY, LOCATION, DESCRIPTION)" +
				"VALUES (?, ?, ?, ?, ?);";
		// A field left unset is stored as SQL NULL.
		db.execSQL(sql, new Object[]{devrec.getName(), devrec.getId(),
				devrec.getInitKey(), devrec.getLocation(),
				devrec.getDescription()});
		// The handle is closed here, and any later call reopens it through the helper.
		db.close();
	}
	
	/**
	 * Inserts the type, looks up the ID of the new row, and then saves each input type under that
	 * ID.
	 */
	public void saveActivityType(ActivityType at) {
		ContentValues v = new ContentValues();
		v.put("NAME", at.getName());
		v.put("SHORT_DESCRIPTION", at.getShort_description());
		v.put("LONG_DESCRIPTION", at.getLong_description());
		
		SQLiteDatabase db = this.getWritableDatabase();
		// insert returns -1 when the row cannot be written, and that case skips both the ID lookup
		// and the input types.
		long rowid = db.insert("ACTIVITY_TYPE", null, v);
		long id = -1;
		if(rowid > -1){
			// Reads the ID column of the row just inserted, found through its rowid.
			String selectQuery = "select ID from ACTIVITY_TYPE where rowid =" + rowid;
			Cursor cursor = db.rawQuery(selectQuery,  null);
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
			cursor.close();
		}
		// The handle is closed before the loop, and saveInputType opens its own handle for each
		// input type.
		db.close();
		
		// Input types are saved only when an ID was found and the type actually has a list of
		// input types.
		if (id > -1 && at.getInputTypes() != null){
			for(InputType ip : at.getInputTypes())
				saveInputType(id, ip);
		}
	}
	
	public void saveInputType(long id, InputType ip) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "INSERT INTO INPUT_TYPE " +
				"(ACTIVITY_TYPE_ID, NAME, STREAM_OR_EVENT)" +
				"VALUES (?, ?, ?);";
		// Each value is bound as a string, in the same order as the column list above.
		db.execSQL(sql, new Object[]{String.valueOf(id), String.valueOf(ip.getName()),
				String.valueOf(ip.getStream_or_event())});
		db.close();
	}
	
	public void removeDevice(DeviceRecord devrec) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every DEVICE row whose DEVICE_ID matches the record's id; when no row matches,
		// nothing changes.
		db.delete("DEVICE", "DEVICE_ID=?", new String[]{devrec.getId()});
	}
	
	public void removeDevice(String devid) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Same delete as the overload above, but it takes the device id directly.
		db.delete("DEVICE", "DEVICE_ID=?", new String[]{devid});
	}
	
	public void removeTeamDesign(String teamId){
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes only the TEAM_DESIGN row; this call itself leaves the containment, activation
		// and activity sheet rows untouched.
		db.delete("TEAM_DESIGN", "ID=?", new String[]{teamId});
	}
	
	/**
	 * Runs the schema statements first and then the three example sets, in that fixed order, on
	 * one writable handle.
	 */
	public void initDB(){
		SQLiteDatabase db = this.getWritableDatabase();
		
		for(String str: DbSchema.getSchema()){
			db.execSQL(str);
		}		
		
		for(String str: DbSchema.getExample1()){
			db.execSQL(str);
		}
		
		for(String str: DbSchema.getExample2()){
			db.execSQL(str);
		}
		
		for(String str: DbSchema.getMoreExamples()){
			db.execSQL(str);
		}
	}
}
