/*
 * Gives the app's screens reads and writes on its bundled SQLite database, which is reached
 * through DBHelper: story types, story headings and stories, health entries, poems filtered by the
 * currently selected poem type, values in the constants table, and a local uploads table. A caller
 * builds the object, may call createDatabase, and must call open before any query, because every
 * query goes through the db field that open assigns. Most readers swallow errors and return a
 * default such as null, 0, "0" or an empty or partial list. New entries are inserted with
 * sentToServer 0 and listed by getBeansToUpload; changeUploadState marks them sent, after which
 * getBeansToUploadByServerStatus lists them. pushUploadsBeanToDb copies an incoming Uploads bean
 * into the health table.
 */
package com.rb.apps.paheliyaan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.rb.apps.paheliyaan.adapter.FaceActivity;
import com.rb.apps.paheliyaan.beans.Health;
import com.rb.apps.paheliyaan.beans.Poem;
import com.rb.apps.paheliyaan.beans.Story;
import com.rb.apps.paheliyaan.beans.Uploads;
import com.rb.apps.paheliyaan.util.CustomUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DBQuery {
	/**
	 * Set only by open(); it stays null until then, so a query made first fails on it.
	 * pushUploadsBeanToDb closes it and reassigns it by calling open() again.
	 */
	private SQLiteDatabase db;
	private DBHelper dbHelper;

	public DBQuery(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Any exception from the helper is printed and swallowed, so a caller cannot tell from this call
	 * whether creation succeeded. It returns this so open() can be chained.
	 */
	public DBQuery createDatabase(boolean isForceToCreate) throws SQLException {
		try {
			dbHelper.createDataBase(isForceToCreate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * The helper opens the database and then closes it, and the handle this class keeps comes from
	 * getReadableDatabase(). An SQLException is printed and not rethrown, which can leave db
	 * unset.
	 */
	public DBQuery open() throws SQLException {
		try {
			dbHelper.openDataBase();
			dbHelper.close();
			db = dbHelper.getReadableDatabase();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns only type_name (column 1) of rows with status=1, in the order the database returns
	 * them. It returns an empty list when no type is active.
	 */
	public List<String> getStoryTypes() {
		List<String> storytype = new LinkedList<String>();

		String selectQuery = "Select id,type_name from Stories_type where status=1";

		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					String story = cursor.getString(1);
					storytype.add(story);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return storytype;
	}

	/**
	 * The type is matched with LIKE and no wildcards, so it needs the whole name but ignores ASCII
	 * case. Every story whose type_id is among the matching type ids is included.
	 */
	public List<String> getStoryHeadings(String storyType) {
		List<String> storyHeadings = new LinkedList<String>();
		String selectQuery = "select name  from"
				+ " Stories \n"
				+ "where type_id \n"
				+ "in (select id from Stories_Type where type_name like ?)";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(storyType) });
		try {
			if (cursor.moveToFirst()) {
				do {
					String story = cursor.getString(0);
					storyHeadings.add(story);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}

		return storyHeadings;
	}

	/**
	 * Each matching row overwrites the bean, so when several names match the LIKE, the last row
	 * returned wins. It returns null when nothing matches.
	 */
	public Story getStory(String storyName) {
		Story story = null;
		String selectQuery = "select id,type_id,sub_type_id,name,description,description_add,image,status" + "  from"
				+ " Stories \n"
				+ "where name like ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(storyName) });

		try {
			if (cursor.moveToFirst()) {
				do {
					story = new Story();
					story.setId(cursor.getInt(0));
					story.setType_id(cursor.getInt(1));
					story.setSub_type_id(cursor.getInt(2));
					story.setName(cursor.getString(3));
					story.setDescription(cursor.getString(4));
					story.setDescription_add(cursor.getString(5));
					story.setImage(cursor.getString(6));
					story.setStatus(cursor.getInt(7));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}

		return story;
	}

	public List<String> getAllHealthDataTitleHeads() {
		List<String> titles = new LinkedList<String>();
		// SQLite counts string positions from 1, so a start of 0 gives at most 29 characters of
		// each title.
		String selectQuery = "select substr(title,0,30) as heading from health order by id asc";

		Cursor cursor = db.rawQuery(selectQuery, null);
		
		try {
			if (cursor.moveToFirst()) {
				do {
					// The first pattern removes a literal backslash followed by n, and the second
					// removes any backslash left over. A null title throws here, the empty catch
					// hides it, and the rows read so far are returned.
					titles.add(cursor.getString(0).replaceAll("\\\\n", "").replaceAll("\\\\", ""));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}

		return titles;
	}

	/**
	 * The row must match both the id and the label that FaceActivity.poemTypes holds right now, so
	 * one id can give different poems after the type changes. It returns null when no row matches
	 * or an error occurs.
	 */
	public String getPoemData(int id) {
		String poem=null;
		String selectQuery = "SELECT Poem FROM Poems WHERE id='" +  id
				+ "' and ptype='"+ FaceActivity.poemTypes.getPoemLabel()+"';";

		Cursor cursor = db.rawQuery(selectQuery, null);
		
		try {
			if (cursor.moveToFirst()) {
				do {
					poem=cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
		}

		return poem;
	}

	/**
	 * Reads the largest id in the health table, not in Poems. It returns -1 on an error, and
	 * pushUploadsBeanToDb uses the result to detect a duplicate push.
	 */
	public int getMaxIdOfPoems() {
		int count=-1;
		String selectQuery = "SELECT Max(id) from health";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		try {
			if (cursor.moveToFirst()) {
				do {
					count=cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			return -1;
		} finally {
			cursor.close();
		}

		return count;
	}
	
	/**
	 * The Poem bean is built from id, poem text and meaning of the last matching row, and stays
	 * null when no row matches.
	 */
	public Poem getData(int id) {
		Poem poem=null;
		
 		String selectQuery = "SELECT id,Poem,Meaning FROM Poems WHERE id='" +  id
 				+ "'and ptype='"+FaceActivity.poemTypes.getPoemLabel()+"';";

		System.out.println("==> sql" + selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					
					poem = new Poem(cursor.getInt(0),cursor.getString(1),cursor.getString(2));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}

		return poem;
	}
	/**
	 * Counts only poems of the currently selected type, and returns 0 on an error.
	 */
	public int getPoemsCount() {
		int npoems=0;
		
		String selectQuery = "SELECT count(*) as npoems FROM Poems where ptype='"+FaceActivity.poemTypes.getPoemLabel()+"';";

		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					
					npoems=cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			
		} finally {
			cursor.close();
		}

		return npoems;
	}
	
	
	/**
	 * Only the heading column is collected; ptype is selected but not read. Rows come in id order,
	 * so list position k holds the k-th poem of the current type.
	 */
	public List<String> getPoemData() {
		List<String> poemData=new LinkedList<String>();
		String selectQuery = "select substr(poem,0,30) as heading, ptype from poems where ptype='"+FaceActivity.poemTypes.getPoemLabel()+"' order by id asc";

		Cursor cursor = db.rawQuery(selectQuery, null);
		
		try {
			if (cursor.moveToFirst()) {
				do {
					poemData.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}

		return poemData;
	}

	/**
	 * Returns the full title, not trimmed to a heading like the list above. It returns null when
	 * the id is absent or a query error occurs.
	 */
	public String getHealthDataTitle(int id) {
		String title=null;
 		String selectQuery = "SELECT title FROM health WHERE id='" +  id + "'";

		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					title = cursor.getString(0);										
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
		}

		return title;
	}

	/**
	 * Builds a Health from id, title and chitkalu. It returns null when no row has that id.
	 */
	public Health getHealthData(int id){
		Health health=null;		
		String selectQuery = "SELECT id,title,chitkalu FROM health WHERE id='" 
				+  id 
				+ "';";

		System.out.println("==> sql" + selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					health=new Health(cursor.getInt(0), 
							cursor.getString(1), 
							cursor.getString(2));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}

		return health;
	}
	public int getHealthCount(){
		int count=0;
		String selectQuery = "SELECT count(*) as npoems FROM health ;";

		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			if (cursor.moveToFirst()) {
				do {					
					count=cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			
		} finally {
			cursor.close();
		}
		return count;
	}

	/**
	 * Updates the value of the existing key 'lu' row. If no such row exists, update affects 0 rows
	 * and inserts nothing, and the logged status shows that count.
	 */
	public void writeVersionNumber(String version) {
		ContentValues values = new ContentValues();
		values.put("value", version);
		int status = db.update("constants", values, "key=? ", new String[] { "lu" });
		System.out.println("==> update constants key,value lu," + version + "\t status " + status);
	}

	/**
	 * Starts at "0", so a missing 'lu' row returns "0" rather than null.
	 */
	public String getLu() {
		String lu="0";
		String selectQuery = "SELECT value FROM constants where key='lu';";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					lu=cursor.getString(0);
											
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		System.out.println("==> getlu " + lu);
		return lu;			
	}
	
	/**
	 * A missing 'version' row, or a value that Integer.parseInt rejects, leaves the result at 0.
	 */
	public int getVersionNumber() {
		int version=0;
		String selectQuery = "SELECT value FROM constants where key='version';";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {				
					version = Integer.parseInt(cursor.getString(0));											
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		return version;			
	}

	/**
	 * The name is matched with LIKE, so _ and % in it act as wildcards and the match ignores ASCII
	 * case. Any returned row counts as existing.
	 */
	public boolean checkTableExistence(String nameOfTable) {
		String selectQuery = "SELECT name FROM sqlite_master WHERE type='table' AND name like ?;";
		boolean status=false;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(nameOfTable) });
		try {
			if (cursor.moveToFirst()) {
				status=true;
			}
		} catch (Exception e) {
			status=false;
		} finally {
			cursor.close();
		}
		return status;
		
	}
	
	public boolean insertUploadEntry(String uploader, String qns,String answer){
		boolean flag=true;
		
		CustomUtil.getDeviceId();
		
		// A blank or null uploader is stored as given; only a non-blank name is trimmed, for
		// example "  Ravi " becomes "Ravi".
		if(uploader!=null && uploader.trim().length()>0){
			uploader=uploader.trim();
		}		
		final String INSERT_INTO_UPLOAD_Table = "INSERT INTO " 				
				+ CustomUtil.uploadTable + 
				" (submitedBy, question, answer, createdAt,status,sentToServer) VALUES "
				+ " (?, ?, ?, ?,?,?);";
		
		try{	
			// The row starts with status 0 and sentToServer 0, so getBeansToUpload picks it up.
			// createdAt is the Date.toString text, not a sortable timestamp. It returns false when
			// the insert throws, for example when the table has not been created yet.
			db.execSQL(INSERT_INTO_UPLOAD_Table,
					new Object[]{ uploader, qns, answer, new Date().toString(), Integer.valueOf(0), Integer.valueOf(0) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}	
		System.out.println("==> flag"+flag);
		return flag;
	}
	
	public boolean createUploadTable(){
		try {
			// IF NOT EXISTS makes repeated calls harmless. These columns are the ones the insert,
			// the update and both upload queries name.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + CustomUtil.uploadTable
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, submitedBy TEXT, question TEXT, answer TEXT,"
					+ " createdAt TEXT, status INTEGER, sentToServer INTEGER, remoteid INTEGER);");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
		
	}

	public boolean pushUploadsBeanToDb(Uploads uploadsBean){
		boolean flag=true;		
		CustomUtil.getDeviceId();
		
		// Only equality with the current largest health id counts as a duplicate. With a max of
		// 40, an incoming id of 40 is skipped and returns false, and 41 is inserted; any other id
		// already present makes the insert throw, which also returns false.
		int maxId=getMaxIdOfPoems();
		int incomingId=uploadsBean.getId();
		if(maxId!=incomingId){
			try {
				System.out.println("==> count :before: "+getHealthCount());
				
				// Bean fields map onto health columns: question goes to title, answer to chitkalu,
				// and createdAt to dos.
				db.execSQL("INSERT INTO health "+ " (id,submitedby, title, chitkalu, dos) VALUES "
						+ " (?,?, ?, ?, ?);",
						new Object[]{
							Integer.valueOf(uploadsBean.getId()),
							uploadsBean.getSubmitedBy(), 
							uploadsBean.getQuestion(), 
							uploadsBean.getAnswer(), 
							uploadsBean.getCreatedAt()});
				
		    	// After the insert the handle is closed and open() assigns a fresh one to db, so
		    	// later calls on this object keep working.
		    	db.close();
			open();
				System.out.println("==> count :after: "+getHealthCount());
				
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}	
			System.out.println("==> :push flag"+flag);
		}else{
			flag=false;
			System.out.println("==>> Already :push flag"+flag);
		}

		return flag;
		
	}
	
	/**
	 * Lists rows not yet sent (sentToServer=0), oldest id first; the beans leave remoteid unset.
	 */
	public List<Uploads> getBeansToUpload(){
		System.out.println("==> request to getBeans to Upload");
		List<Uploads> uploads=new LinkedList<Uploads>();
		String selectQuery = "select "
				+ "id,submitedBy,question,answer,createdAt "
				+ "from "
				+ CustomUtil.uploadTable +" where sentToServer=0 order by id asc";

		Cursor cursor = db.rawQuery(selectQuery, null);
		
		try {			
			if (cursor.moveToFirst()) {
				do {
					Uploads uploadsBean= new Uploads();
					uploadsBean.setId(cursor.getInt(0));		 
					uploadsBean.setSubmitedBy(cursor.getString(1));
					uploadsBean.setQuestion(cursor.getString(2));
					uploadsBean.setAnswer(cursor.getString(3));
					uploadsBean.setCreatedAt(cursor.getString(4));
					uploads.add(uploadsBean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		System.out.println("==> in beans to upload "+uploads.size());
		return uploads;
	}
	
	/**
	 * When toChangeServerFlag is false, only status is set. When it is true, sentToServer is set,
	 * and remoteid as well, but only when newValue is 1. For example (7, 1, true, 55) sets
	 * sentToServer=1 and remoteid=55 on row 7. The return value is the number of rows updated, so
	 * 0 means no row had that id.
	 */
	public int changeUploadState(int idToSet,int newValue,boolean toChangeServerFlag, int remoteID) {
		System.out.println("==> trying to change update state  "+idToSet+"\t state "+newValue+"\t flag"+toChangeServerFlag+"\tremoteID"+remoteID);
		
		int status = 0;
		 ContentValues values = new ContentValues();
		if(!toChangeServerFlag){
			values.put("status", newValue);			
		}else{
			values.put("sentToServer", newValue);
			if(newValue == 1)
			{
				values.put("remoteid", remoteID);
			}
		} 
			status = db.update(CustomUtil.uploadTable, values, "id=? ", new String[] { "" + idToSet });

		
		System.out.println("==> status of update "+ status);
		return status;
	}
	
	/**
	 * Lists rows already marked sent (sentToServer=1) in id order, with the remoteid stored by
	 * changeUploadState.
	 */
	public List<Uploads> getBeansToUploadByServerStatus(){
		System.out.println("==> request to getBeans to Upload");
		List<Uploads> uploads=new LinkedList<Uploads>();
		String selectQuery = "select "
				+ "id,submitedBy,question,answer,createdAt,remoteid "
				+ "from "
				+ CustomUtil.uploadTable +" where sentToServer=1 order by id asc";

		Cursor cursor = db.rawQuery(selectQuery, null);
		
		try {			
			if (cursor.moveToFirst()) {
				do {
					Uploads uploadsBean= new Uploads();
					uploadsBean.setId(cursor.getInt(0));		 
					uploadsBean.setSubmitedBy(cursor.getString(1));
					uploadsBean.setQuestion(cursor.getString(2));
					uploadsBean.setAnswer(cursor.getString(3));
					uploadsBean.setCreatedAt(cursor.getString(4));
					uploadsBean.setRemoteid(cursor.getInt(5));
					uploads.add(uploadsBean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		System.out.println("==> in beans to upload "+uploads.size());
		return uploads;
	}

}
