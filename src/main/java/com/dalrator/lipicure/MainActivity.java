/*
 * Builds the dashboard grid from a fixed list of tiles and sends toolbar menu picks to their
 * screens. onCreate fills the tile list and hands it to ImageDashboardAdapter over a two-column
 * GridLayoutManager. onCreateOptionsMenu inflates the menu, and onOptionsItemSelected maps each
 * known item id to an activity class and starts it.
 */
package com.dalrator.lipicure;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.adapter.ImageDashboardAdapter;
import com.dalrator.lipicure.dto.Dashboard;

import java.util.ArrayList;

/**
 * Dashboard: a two-column grid of tiles, each opening the screen that ImageDashboardAdapter picks
 * by its name. The toolbar menu opens the screens that have no tile.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // List order is grid order, and the labels are what the adapter picks each tile's screen
        // by, so renaming one changes where it leads.
        ArrayList<Dashboard> dashboardList = new ArrayList<>();
        dashboardList.add(new Dashboard(R.drawable.tile_request_medical, "Request Medical"));
        dashboardList.add(new Dashboard(R.drawable.tile_doctor_detail, "Doctor Detail"));
        dashboardList.add(new Dashboard(R.drawable.tile_use_ppt, "Use PPT"));
        dashboardList.add(new Dashboard(R.drawable.tile_text_article, "Text Article"));
        dashboardList.add(new Dashboard(R.drawable.tile_journal, "Journal on the go"));
        dashboardList.add(new Dashboard(R.drawable.tile_video, "Video"));
        dashboardList.add(new Dashboard(R.drawable.tile_calculator, "Calculator"));
        RecyclerView rv_dashboard = findViewById(R.id.rv_dashboard);
        // With two spans, the seven tiles fill three full rows and leave Calculator alone in a
        // fourth.
        rv_dashboard.setLayoutManager(new GridLayoutManager(this, 2));
        rv_dashboard.setAdapter(new ImageDashboardAdapter(this, dashboardList));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known id only picks a class, and the single startActivity below serves them all;
        // any other id falls through to the superclass, whose result is returned.
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.menu_profile:
                screen = DialogDashActivity.class;
                break;
            case R.id.menu_patient_education:
                screen = PatientEducationMaterialActivity.class;
                break;
            case R.id.menu_quick_reference:
                screen = QuickReferenceActivity.class;
                break;
            case R.id.menu_kol:
                screen = KOLActivity.class;
                break;
            case R.id.menu_cme:
                screen = CMEVideoActivity.class;
                break;
            case R.id.menu_conf_calendar:
                screen = ConfCalendarActivity.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
