/*
 * Shows a sortable table of uploaded records fetched from a backend through Volley, and offers a
 * floating button that opens the main navigation screen. onCreate sets up a fullscreen window and
 * the layout, then calls getMyRecords with no refresh indicator. The JSON reply is turned into
 * Uploads objects and handed to initTableView. initTableView installs a fresh adapter and a swipe
 * listener that calls getMyRecords again, closing the refresh loop.
 */
package com.rb.apps.paheliyaan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rb.apps.paheliyaan.CarTableDataAdapter;
import com.rb.apps.paheliyaan.MyApplication;
import com.rb.apps.paheliyaan.R;
import com.rb.apps.paheliyaan.SortableCarTableView;
import com.rb.apps.paheliyaan.beans.Uploads;
import com.rb.apps.paheliyaan.data.Car;
import com.rb.apps.paheliyaan.data.DataFactory;

import de.codecrafters.tableview.listeners.SwipeToRefreshListener;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.listeners.TableDataLongClickListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableViewActivity extends AppCompatActivity implements View.OnClickListener {

    private FloatingActionButton fab;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try
        {
            // Window features must be requested before setContentView, so this runs ahead of it;
            // any exception is swallowed and the screen simply keeps its title and status bar.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (NullPointerException np){

        } catch (Exception e){

        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_table_view);


        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        // The first load passes null because no swipe is in progress, so there is no indicator to
        // hide when the reply arrives.
        getMyRecords(null);

        Toast.makeText(this,"Swipe down to refresh screen",Toast.LENGTH_SHORT).show();
    }

    private void initTableView(List<Uploads> uploads) {

        final SortableCarTableView tableView = findViewById(R.id.tableView);
        // A null view means the layout has no table with this id, and the records are then dropped
        // without notice.
        if(tableView!=null) {
            // Each call builds a new adapter over the given list, replacing the rows shown before
            // rather than merging with them.
            tableView.setDataAdapter(new CarTableDataAdapter(this, uploads,tableView));
            tableView.setSwipeToRefreshEnabled(true);
            // Swipe-to-refresh is wired up only here, so it becomes available only after a first
            // reply that contained a records array.
            tableView.setSwipeToRefreshListener(new SwipeToRefreshListener() {
                @Override
                public void onRefresh(final RefreshIndicator refreshIndicator) {

                    getMyRecords(refreshIndicator);
                }
            });
        }
    }

    private Car getRandomCar() {
        final List<Car> carList = DataFactory.createCarList();
        // The remainder lies strictly between minus size and size, so its absolute value is a
        // valid index; for example nextInt -7 with five cars gives -2, then index 2. An empty list
        // makes the modulo throw ArithmeticException.
        return carList.get(Math.abs(new Random().nextInt() % carList.size()));
    }




    @Override
    public void onClick(View v) {
        // The id check keeps clicks from any other view registered with this listener from
        // triggering navigation.
        if(v.getId()==R.id.fab){
            loadMainActivity();
        }
    }

    private class CarClickListener implements TableDataClickListener<Car> {

        @Override
        public void onDataClicked(final int rowIndex, final Car clickedCar) {
            final String txt = "Click: " + clickedCar.getProducer().getName() + " " + clickedCar.getName();
            Toast.makeText(TableViewActivity.this, txt, Toast.LENGTH_SHORT).show();
        }

    }

    private class CarLongClickListener implements TableDataLongClickListener<Car> {

        @Override
        public boolean onDataLongClicked(final int rowIndex, final Car clickedCar) {
            final String txt = "Long Click: " + clickedCar.getProducer().getName() + " " + clickedCar.getName();
            Toast.makeText(TableViewActivity.this, txt, Toast.LENGTH_SHORT).show();
            // Returning true marks the long press as consumed.
            return true;
        }

    }

   /**
    * Posts {"id":"SampleUser"} and rebuilds the table from the "records" array. The indicator is
    * hidden on any answer and on an error.
    */
   private void getMyRecords(final SwipeToRefreshListener.RefreshIndicator refreshIndicator){

       System.out.println("==> fetch call for newrecords ");


        MyApplication.getDB().getMaxIdOfPoems();

        Map<String,String> params = new HashMap();

        params.put("id","SampleUser");
        JsonObjectRequest request_json = new JsonObjectRequest("http://app-backend.example/admin/cp/getMyRecords.php", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            System.out.println("==>Status Records Response ::"+response.toString());
                            // The indicator is hidden first, and only when it came from a swipe.
                            if(refreshIndicator!=null){
                                refreshIndicator.hide();
                            }
                            // If there is no "records" key, the table is left untouched.
                            if(response.has("records")){
                                try {
                                    List<Uploads> upList = new LinkedList<Uploads>();

                                    JSONArray jsonArray = response.getJSONArray("records");
                                    for(int i = 0;i< jsonArray.length();i++){

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // getInt and getString throw if a key is missing or not
                                        // convertible, which jumps to the inner catch and discards
                                        // the whole batch, leaving the previous table in place.
                                        Uploads uploads = new Uploads( jsonObject.getInt("id"),
                                                jsonObject.getString("submitedBy"),
                                                jsonObject.getString("poem"),
                                                jsonObject.getString("answer"),
                                                jsonObject.getString("updatedAt")
                                        );
                                        uploads.setStatus(jsonObject.getInt("status"));
                                        upList.add(uploads);

                                    }
                                    initTableView(upList);
                                    System.out.println("records count "+jsonArray.length());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            }
                            // toString(4) pretty-prints with four-space indentation; its
                            // JSONException is what the outer catch handles.
                            VolleyLog.v("Response:%n %s", response.toString(4));
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.e("Error: ", error.getMessage());
                if(refreshIndicator!=null){
                    refreshIndicator.hide();
                }
            }
        }

        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }



        };


       // Caching is off so every swipe returns fresh server data instead of a stored reply.
       request_json.setShouldCache(false);
        // The request joins the application-wide queue; Volley delivers both listeners on the main
        // thread, which is why they can touch views directly.
        MyApplication.getInstance().addToRequestQueue(request_json);

    }

    private void loadMainActivity() {
        // This activity is not finished, so Back returns to the table.
        Intent intent = new Intent(this, com.rb.apps.paheliyaan.activity.NavMainActivity.class);
        startActivity(intent);
    }

}
