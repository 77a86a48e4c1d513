/*
 * Prepares the database at process start. When the last update is more than 720000 ms (twelve
 * minutes) old, it posts the highest local record id to a server and stores the records that come
 * back. One DBQuery is opened lazily by openDb and kept in a field; getDB, updateStatus and the
 * fetch go through it, while changeUploadState uses the field directly. Volley requests share one
 * lazily created RequestQueue. getInstance and getDB read the static mInstance, which onCreate
 * sets before its first getDB call.
 */
package com.rb.apps.paheliyaan;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rb.apps.paheliyaan.adapter.BuildCfg;
import com.rb.apps.paheliyaan.adapter.FaceActivity;
import com.rb.apps.paheliyaan.beans.Uploads;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.reciever.ConnectivityReceiver;
import com.rb.apps.paheliyaan.util.CustomUtil;
import com.rb.apps.paheliyaan.util.PoemTypes;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    private DBQuery db;

    private RequestQueue mRequestQueue;

    private static MyApplication mInstance;

    private SharedPreferences sharedPre;


    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // If this fails, sharedPre stays null and getValueForPreference returns null.
            sharedPre = getSharedPreferences("lastupdate", MODE_PRIVATE);
        } catch (Exception ex) {
        }
        // Must come before the getDB call below, which dereferences mInstance.
        mInstance = this;
        // This local DBQuery is separate from the field db and is used only to create the
        // database; the field stays null until openDb runs.
        DBQuery db = new DBQuery(this);
        db.createDatabase(true);
        FaceActivity.poemTypes = new PoemTypes(BuildCfg.poemType, this);
        // getLu must yield a decimal number; otherwise Long.parseLong throws
        // NumberFormatException, and onCreate does not catch it.
        if (shallWeStartFetch(Long.parseLong(getDB().getLu()))) {
            getNewRecods();
        }
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Passes the id, new state and processing id to changeUploadState with the moved flag set, and
     * returns that result; -1 is only the starting value.
     */
    public synchronized int updateStatus(int id, int newState, int bestFareBundleProcessingId) {
        int rowNumber = -1;
        DBQuery db = openDb();
        rowNumber = db.changeUploadState(id, newState, true, bestFareBundleProcessingId);
        return rowNumber;
    }

    /**
     * Locks on the class, while updateStatus locks on the instance; both reach the database through
     * openDb, which locks on the instance.
     */
    public synchronized static DBQuery getDB() {
        return mInstance.openDb();
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Stored in a static field of ConnectivityReceiver, so each call replaces the previous
        // listener.
        ConnectivityReceiver.connectivityReceiverListener = listener;

    }

    private boolean shallWeStartFetch(long lu) {
        boolean value = true;
        long time = new Date().getTime();
        // Fetches only when more than 720000 ms have passed since lu. If lu was 800000 ms ago it
        // returns true; if it was 60000 ms ago, or exactly 720000 ms ago, it returns false.
        if (time - lu > 720000L) {
            value = true;
        } else {
            value = false;
        }
        System.out.println("==> shallWeStartFetch" + value + "\t lu \t" + lu + "\t time - lu " + (time - lu));
        return value;
    }

    /**
     * Opens the shared connection on the first call and creates the upload table if it is missing;
     * later calls return the same object.
     */
    private synchronized DBQuery openDb() {
        if (db == null) {
            db = checkAndOpenDb();
            db.open();
            if (!db.checkTableExistence(CustomUtil.uploadTable))
                db.createUploadTable();
        }
        return db;
    }

    /**
     * Assigns the field as well as returning it; the database is created and closed here, and
     * openDb reopens it.
     */
    private DBQuery checkAndOpenDb() {
        try {
            db = new DBQuery(this);
            db.createDatabase(false);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return db;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * Uses the field directly, so openDb must have run first, which onCreate's getDB call does.
     * Returns true when at least one row changed.
     */
    public boolean changeUploadState(Uploads upload, int state, boolean isDocMoved) {
        return (db.changeUploadState(upload.getId(), state, isDocMoved, -1) > 0);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    private void getNewRecods() {
        System.out.println("==> fetch call for newrecords ");
        int maxid = getDB().getMaxIdOfPoems();
        HashMap<String, String> params = new HashMap<String, String>();
        String id = "" + maxid;
        // The body is a JSON object with one key holding the highest local id as a string, for
        // example {"id":"42"}.
        params.put("id", id);
        // With a non-null body, Volley's JsonObjectRequest sends the request as a POST.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest("http://records.example/admin/cp/getNewRecords.php",
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            System.out.println("==>Status Records Response ::" + response.toString());
                            // The current time is written before the records are read, so it is
                            // saved even when the response has no records key or parsing fails.
                            db.writeVersionNumber("" + new Date().getTime());
                            if (response.has("records")) {
                                try {
                                    JSONArray jsonArray = response.getJSONArray("records");
                                    // Each record needs id, submitedby, title, chitkalu and dos; a
                                    // missing key throws, and the catch below skips the remaining
                                    // records.
                                    for (int index = 0; index < jsonArray.length(); index++) {

                                        JSONObject messageRequestJson = jsonArray.getJSONObject(index);
                                        Uploads uploads=new Uploads(messageRequestJson.getInt("id")
                                        ,messageRequestJson.getString("submitedby")
                                        ,messageRequestJson.getString("title")
                                        ,messageRequestJson.getString("chitkalu")
        ,messageRequestJson.getString("dos"));
                                        System.out.println("==> id"+messageRequestJson.getInt("id")+"\t result "+MyApplication.getDB().pushUploadsBeanToDb(uploads));
                                    }
                                    System.out.println("records count " + jsonArray.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // toString(4) can throw JSONException, which the outer catch handles.
                            VolleyLog.v("Response:%n %s", response.toString(4));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("==> error: " + error.getMessage());
                error.printStackTrace();
                VolleyLog.e("Error: ", error.getMessage());
            }
        }) {

            // Declares the body as JSON with no charset parameter.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Returns null when the key is absent or when sharedPre could not be created.
     */
    private String getValueForPreference(String key) {
        String value = null;
        try {
            value = sharedPre.getString(key, null);
        } catch (Exception ex) {
        }

        return value;
    }

    private void writePreferences(String key, String value) {
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
        System.out.println("==> write done key,value " + key + "," + value);
    }
}
