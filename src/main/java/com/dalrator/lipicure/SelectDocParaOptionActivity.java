/*
 * Asks the user to choose between doctor and paramedic, saves the choice under the preference key
 * "docParaType" and moves on to MainActivity. The splash screen sends a logged-in user here only
 * while that key is empty, so one tap means this screen is skipped on later launches.
 * SharedPreferencesLipicure.init runs in onCreate before any click can write through it.
 */
package com.dalrator.lipicure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.Utils;

public class SelectDocParaOptionActivity extends AppCompatActivity implements Utils {

    LinearLayout tv_paramedic_click, tv_doctor_click;

    Context mContext;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);

        mContext = getApplicationContext();
        SharedPreferencesLipicure.init(mContext);

        initWidget();
        onClick();

        // The dialog is shown and dismissed inside one click handler, around the preference write
        // and startActivity; finish() then closes this screen so going back from MainActivity does
        // not return here.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
    }

    void onClick() {

        tv_doctor_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // The stored value, "doctor" or "paramedic", is the only difference between the
                // two handlers.
                SharedPreferencesLipicure.putString("docParaType", "doctor");
                Intent intent = new Intent(SelectDocParaOptionActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                progressDialog.dismiss();
                finish();
            }
        });

        tv_paramedic_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                SharedPreferencesLipicure.putString("docParaType", "paramedic");
                Intent intent = new Intent(SelectDocParaOptionActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                progressDialog.dismiss();
                finish();
            }
        });
    }

    void initWidget() {
        tv_paramedic_click = findViewById(R.id.tv_paramedic_click);
        tv_doctor_click = findViewById(R.id.tv_doctor_click);
    }
}
