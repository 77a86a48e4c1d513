package com.rb.apps.paheliyaan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.rb.apps.paheliyaan.EditActivity;
import com.rb.apps.paheliyaan.R;
import com.rb.apps.paheliyaan.TabEnum;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.util.CustomUtil;

/**
 * Home screen: the riddles' title heads, a tap opening that riddle, and the way to the form and to
 * the table of one's own riddles.
 */
public class NavMainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_main);

        DBQuery dbQuery = new DBQuery(this);
        dbQuery.open();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                dbQuery.getAllHealthDataTitleHeads());
        dbQuery.close();

        ListView titles = findViewById(R.id.titles);
        titles.setAdapter(adapter);
        titles.setOnItemClickListener(this);
        findViewById(R.id.addRiddle).setOnClickListener(this);
        findViewById(R.id.myRiddles).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The riddle screen shows record selectedItem + 1, the title at this position.
        CustomUtil.selectedItem = position;
        TabEnum.values()[0].startActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addRiddle) {
            startActivity(new Intent(this, EditActivity.class));
        } else {
            startActivity(new Intent(this, TableViewActivity.class));
        }
    }
}
