/*
 * Shows the CME videos screen as two tabs. onCreate reads the starting tab from the launching
 * intent and loads the screen title and both tab titles from string resources. It then binds the
 * views, sets up the toolbar, and attaches a fragment pager to the tab strip with a custom view on
 * each tab. The inner PagerAdapter copies the tab title fields when it is built, so those fields
 * must be filled before it is created. Leaving by the back button plays a slide transition.
 */
package com.dalrator.lipicure;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrator.lipicure.fragment.CME1Fragment;
import com.dalrator.lipicure.fragment.CME2Fragment;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.android.material.tabs.TabLayout;

public class CMEVideoActivity extends AppCompatActivity implements Utils {

    Context mContext;

    Toolbar toolbar;
    TextView tv_ask_question;
    LinearLayout ll_progressbar, ll_slowinternet, ll_nointernatefound,ll_novideofound;
    RecyclerView rv_news;
    String cmeTab1String, sellString, cmeTab2String, cmeVideosString,helpDataType;
    boolean receiverRegistered = false;
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView iv_tab_1, iv_tab_2;
    /**
     * Index of the tab shown first; stays 0 (first tab) unless the intent carries a "tab_position"
     * extra.
     */
    int selectedPostition = 0;
    boolean apptourBuysell = false, apptourFarmerquestion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cme_video);

        // Setup failures here are logged through ShowLog with the exception message instead of
        // crashing; the pager setup below runs outside this block.
        try {
            mContext = getApplicationContext();
            SharedPreferencesLipicure.init(mContext);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without
                // "tab_position" still opens the first tab.
                selectedPostition = extras.getInt("tab_position");
            }
            cmeVideosString = getString(R.string.cme_videos);
            // Both tab titles must be read before the PagerAdapter is built, because its tabTitles
            // array copies these field values at construction; reading them later would leave null
            // titles.
            cmeTab1String = getString(R.string.cme_tab_1);
            cmeTab2String = getString(R.string.cme_tab_2);
            initWidgets();
            showactionbar();
            onClick();
            tv_ask_question.setText(sellString);
        } catch (Exception e) {
            ShowLogToast.ShowLog("Buyandsell Activity Error: " + e.getMessage());
        }

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF0000"));
        // Converts 5 dp to pixels; with a density of 2.0 that is 10 px, and with 1.5 the value 7.5
        // is truncated to 7.
        tabLayout.setSelectedTabIndicatorHeight((int) (5 * getResources().getDisplayMetrics().density));
        int tabCount = tabLayout.getTabCount();
        // Custom tab views are set after setupWithViewPager, because that call rebuilds the tabs
        // from the adapter and would replace views set earlier.
        for (int i = 0; i < tabCount; i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }
        // Runs last, after tabs and adapter are wired, so the chosen tab and its indicator start
        // in sync.
        viewPager.setCurrentItem(selectedPostition);

    }

    private void showactionbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar has just installed the toolbar, so the action bar obtained here is
        // the toolbar's.
        actionBar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString(cmeVideosString);
        // The span covers the whole title, from index 0 to its length.
        s.setSpan(new TypefaceSpan("OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        actionBar.setTitle(s);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed starts finishing the activity, so this slide pair
        // replaces the default exit animation.
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    public void initWidgets() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab_layout);
        iv_tab_1 = findViewById(R.id.iv_tab_1);
        iv_tab_2 = findViewById(R.id.iv_tab_2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onClick() {
    }

    class PagerAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array sets the page count, so getItem must return a fragment for
         * every index here. The strings are the tab titles that onCreate reads from resources.
         */
        String[] tabTitles = new String[]{cmeTab1String, cmeTab2String};

        Context context;


        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Cases 0 and 1 line up with the two entries of tabTitles; the default branch is
            // reached only if getCount exceeds two.
            switch (position) {
                case 0:
                    return new CME1Fragment();
                case 1:
                    return new CME2Fragment();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be a valid index into tabTitles, which the pager guarantees while
            // getCount returns that array's length.
            return tabTitles[position];
        }

        public View getTabView(int i) {
            // Inflated with no parent because TabLayout attaches this view to the tab itself; the
            // layout root's own layout parameters are therefore not applied.
            View v = LayoutInflater.from(CMEVideoActivity.this).inflate(R.layout.custom_tab, null);
            TextView txt_title = v.findViewById(R.id.custom_text);
            txt_title.setText(tabTitles[i]);
            return v;
        }
    }
}
