/*
 * Form screen for submitting a riddle with the submitter's name, question and answer. onClick
 * sends the submit button through checkIfNotEmpty. When the result is zero, the entry is stored
 * with DBQuery, creating the upload table first if needed, and a success dialog follows. From
 * there wantToAddMore either clears the form or returns to NavMainActivity. Reset clears the
 * fields, while the home button and back press open NavMainActivity.
 */
package com.rb.apps.paheliyaan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rb.apps.paheliyaan.activity.NavMainActivity;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.util.CustomUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import info.hoang8f.widget.FButton;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    private FButton submit;
    private FButton reset;
    private MaterialEditText question;
    private MaterialEditText yourname;
    private MaterialEditText answer;
    private ImageView home;
    /**
     * Created in onCreate; insertQuestion opens it before every insert.
     */
    private DBQuery db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        submit = findViewById(R.id.submitans);
        reset = findViewById(R.id.resetans);
        question = findViewById(R.id.question);
        yourname = findViewById(R.id.username);
        answer = findViewById(R.id.answer);

        home = findViewById(R.id.home);

        submit.setOnClickListener(this);
        reset.setOnClickListener(this);
        home.setOnClickListener(this);

        // Sets the shared static context in CustomUtil to the application context.
        CustomUtil.context = getApplicationContext();
        db = new DBQuery(this);
    }

    /**
     * Opens the database, then inserts into CustomUtil.uploadTable, creating the table first when
     * checkTableExistence reports it missing. The name is stored as typed and may be empty.
     */
    private void insertQuestion() {
        db.open();
        if (db.checkTableExistence(CustomUtil.uploadTable)) {
            db.insertUploadEntry(yourname.getText().toString(), question.getText().toString(), answer.getText().toString());
        } else {
            System.out.println("==> no table");
            db.createUploadTable();
            db.insertUploadEntry(yourname.getText().toString(), question.getText().toString(), answer.getText().toString());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitans:
                System.out.println("==>in submit ans hit");
                // 0 means both fields have text, 1 means no question, 2 means no answer, and 3
                // means neither. The name field is never checked.
                int check = checkIfNotEmpty();
                switch (check) {
                    case 0:
                        insertQuestion();
                        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getResources().getString(R.string.thanksforsubmit1))
                                .setContentText(getResources().getString(R.string.thanksforsubmit2))
                                .setConfirmText(getResources().getString(R.string.yes))
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog s) {
                                        s.cancel();
                                        // Confirming the thanks dialog leads to the add-another
                                        // prompt, so insertion happens before any chance to leave
                                        // the screen.
                                        wantToAddMore();
                                    }
                                })
                                .show();
                        break;
                    case 1:
                        showAlert(getString(R.string.questionRequired), getString(R.string.required));
                        break;
                    case 2:
                        showAlert(getString(R.string.answerRequired), getString(R.string.required));
                        break;
                    case 3:
                        showAlert(getString(R.string.bothRequired), getString(R.string.required));
                        break;
                }
                break;
            case R.id.resetans:
                resetUi();
                break;
            case R.id.home:
                loadActivity();
                break;
        }
    }

    /**
     * Whitespace is trimmed, so a question of only spaces counts as empty. Example: empty question
     * and "Moon" as the answer sets ret to 1 and skips the second branch, giving 1. With both
     * empty, the flag set by the first check turns 2 into 3.
     */
    private int checkIfNotEmpty() {
        boolean shouldAttemptToCheckAnswer=false;
        int ret=0;
        if(question.getText().toString().trim().length()<=0){
            ret=1;
            shouldAttemptToCheckAnswer=true;
        }
        if(answer.getText().toString().trim().length()<=0){
            if(shouldAttemptToCheckAnswer){
                ret=3;
            }else{
                ret=2;
            }
        }
        return ret;
    }

    private void loadMainActivity() {
        Intent intent = new Intent(this, NavMainActivity.class);
        startActivity(intent);
    }

    /**
     * Warning dialog whose confirm button just dismisses it; used for the missing-field messages.
     */
    private void showAlert(String message, String title) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText(getResources().getString(R.string.ok))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog s) {
                        s.cancel();

                    }
                })
                .show();
    }

    /**
     * Yes clears all three fields so a new riddle can be typed, and No dismisses the dialog and
     * opens NavMainActivity.
     */
    private void wantToAddMore() {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getResources().getString(R.string.wantoaddonemore))
                .setContentText(getResources().getString(R.string.wantoaddonemore1))
                .setCancelText(getResources().getString(R.string.no))
                .setConfirmText(getResources().getString(R.string.yes))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog s) {
                        resetUi();
                        s.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog s) {
                        s.cancel();
                        loadMainActivity();
                    }
                })
                .show();
    }

    /**
     * Clears the name as well as the question and answer.
     */
    private void resetUi() {
        yourname.setText("");
        question.setText("");
        answer.setText("");
    }

    private void loadActivity() {

            loadMainActivity();
    }

    @Override
    public void onBackPressed() {
        // Starts NavMainActivity first; super.onBackPressed then finishes this screen, so back
        // returns to the main navigation screen.
        loadActivity();
        super.onBackPressed();
    }
}
