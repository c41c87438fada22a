/*
 * Drives the reading and watching screens (presentation list, quick-reference PDFs, journal,
 * videos and the YouTube player, masterclass categories, risk calculators, CME tabs and conference
 * calendar) against BackendStub. Checks use the URL each WebView loaded last, the intent each tap
 * started, and the backend's emails and views records. List rows are reached through layout, which
 * measures and lays out a RecyclerView so its view holders exist; tap clicks one and returns the
 * next started intent. Tests ending with leave then use receiversOf to check that destroying the
 * screen left none of its broadcast receivers registered.
 */
package com.dalrator.lipicure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrator.lipicure.fragment.CME1Fragment;
import com.dalrator.lipicure.fragment.CME2Fragment;
import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingAndWatchingTest extends JobTestBase {

    @Test
    public void pptOpensItsFileAndEmailsIt() throws Exception {
        registeredUser();
        PPTActivity ppt = start(PPTActivity.class);
        RecyclerView grid = ppt.findViewById(R.id.rv_ppt_list);
        assertEquals(List.of("Managing Familial Hypercholesterolaemia", "Residual Cardiovascular Risk",
                "Statin Intolerance in Practice"), names(grid, R.id.tv_file_name));
        // Row 0 opens WebViewActivity. Started with that intent, the page loads the document's
        // direct URL and fills the email field from the stored profile.
        Intent open = tap(ppt, grid, 0);
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        WebViewActivity web = start(WebViewActivity.class, open);
        assertEquals(backend.base + "files/docs/fh-management.pdf", loadedUrl(web, R.id.webView_news));
        assertEquals("asha@example.com", ((EditText) web.findViewById(R.id.edt_mobile_no)).getText().toString());
        // An address without a domain ending is refused with a toast; the dialog is not left
        // showing and the screen stays open.
        type(web, R.id.edt_mobile_no, "asha@clinic");
        click(web, R.id.cv_submit);
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(web.isFinishing());
        // A valid address sends the email request for articleId "4", shows the confirmation toast
        // and finishes the screen.
        type(web, R.id.edt_mobile_no, "asha@example.com");
        click(web, R.id.cv_submit);
        assertEquals("4", last(backend.emails).get("articleId"));
        assertEquals("\"Managing Familial Hypercholesterolaemia\" will be emailed to asha@example.com",
                ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
        // leave pauses, stops and destroys the screen, after which no receiver written in
        // WebViewActivity may remain.
        leave(web);
        assertEquals(0, receiversOf(WebViewActivity.class));

        // Any other document opens in the viewer, its link passed whole.
        WebViewActivity doc = start(WebViewActivity.class, new Intent().putExtra("websiteUrl", backend.base + "files/docs/fh-management.pdf?v=2&lang=en"));
        // The whole link, query included, is URL-encoded into the viewer's url parameter, so "?",
        // "=" and "&" arrive as %3F, %3D and %26.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2F127.0.0.1%3A8089%2Ffiles%2Fdocs%2Ffh-management.pdf%3Fv%3D2%26lang%3Den",
                loadedUrl(doc, R.id.webView_news));
    }

    @Test
    public void quickReferencePdfOpensInTheViewerAndIsEmailed() throws Exception {
        registeredUser();
        // Both storage permissions are granted up front; without them the tap only asks for them,
        // as the permission test shows.
        grantStorage(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuickReferenceActivity list = start(QuickReferenceActivity.class);
        RecyclerView grid = list.findViewById(R.id.rv_pdf_list);
        assertEquals(3, names(grid, R.id.tv_file_name).size());
        // Row 1 opens the PDF screen, which loads its file through an online viewer with the link
        // encoded as above.
        Intent open = tap(list, grid, 1);
        assertEquals(WebViewForPDFActivity.class.getName(), open.getComponent().getClassName());

        WebViewForPDFActivity pdf = start(WebViewForPDFActivity.class, open);
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=http%3A%2F%2F127.0.0.1%3A8089%2Ffiles%2Fdocs%2Fstatin-dosing.pdf",
                loadedUrl(pdf, R.id.webView_news));
        // Submitting without typing uses the prefilled address, so exactly one email request for
        // articleId "2" is added.
        int before = backend.emails.size();
        pdf.findViewById(R.id.cv_submit).performClick();
        idle();
        assertEquals(before + 1, backend.emails.size());
        assertEquals("2", last(backend.emails).get("articleId"));
        assertTrue(pdf.isFinishing());
        leave(pdf);
        assertEquals(0, receiversOf(WebViewForPDFActivity.class));
    }

    @Test
    public void pdfEmailEmptyShowsErrorAndRefusedShowsServerMessage() throws Exception {
        registeredUser();
        // Started directly with the URL and article id, as the list would start it.
        WebViewForPDFActivity pdf = start(WebViewForPDFActivity.class,
                new Intent().putExtra("websiteUrl", backend.base + "files/docs/statin-dosing.pdf").putExtra("articleId", "2"));
        EditText email = pdf.findViewById(R.id.edt_mobile_no);
        // The request count is taken so that an empty address can be shown to send nothing at all.
        int posts = backend.received.size();
        email.setText("");
        pdf.findViewById(R.id.cv_submit).performClick();
        idle();
        assertEquals(pdf.getString(R.string.valide_email), email.getError().toString());
        assertEquals(posts, backend.received.size());

        // A non-empty address without "@" passes the empty check but is refused by a toast, and
        // the screen stays open.
        email.setText("asha");
        pdf.findViewById(R.id.cv_submit).performClick();
        idle();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.isFinishing());
    }

    @Test
    public void pdfOpensOnlyOnceBothStoragePermissionsAreGranted() throws Exception {
        registeredUser();
        QuickReferenceActivity list = start(QuickReferenceActivity.class);
        RecyclerView grid = list.findViewById(R.id.rv_pdf_list);
        // Without grants the tap starts only the permission request, which has no component, and
        // READ comes first.
        assertNull(tap(list, grid, 0).getComponent()); // only the permission request
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage(Manifest.permission.READ_EXTERNAL_STORAGE);
        list = start(QuickReferenceActivity.class); // one request at a time: the user comes back
        grid = list.findViewById(R.id.rv_pdf_list);
        assertNull(tap(list, grid, 0).getComponent());
        // With READ granted, the next tap asks for WRITE alone, and once both are granted the same
        // list opens the PDF screen.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(WebViewForPDFActivity.class.getName(), tap(list, grid, 0).getComponent().getClassName());
    }

    @Test
    public void journalArticleTapEmailsItAndShowsTheServerMessage() throws Exception {
        registeredUser();
        CardiologyActivity journal = start(CardiologyActivity.class);
        RecyclerView categories = journal.findViewById(R.id.rv_video);
        assertEquals(List.of("Lipidology", "Preventive Cardiology", "Heart Failure"), names(categories, R.id.tv_file_name));
        // Row 0 opens the detail screen for the first category, whose title is expected to be that
        // category's name.
        Intent open = tap(journal, categories, 0);

        CardiologyDetailActivity detail = start(CardiologyDetailActivity.class, open);
        assertEquals("Lipidology", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView articles = detail.findViewById(R.id.rv_video);
        assertEquals(List.of("Lipoprotein(a) and Cardiovascular Risk", "Triglyceride-Rich Lipoproteins"),
                names(articles, R.id.tv_file_name));
        // An article tap starts no screen: it sends the email request for articleId "8" at once
        // and shows a dialog naming the article and the stored address.
        tap(detail, articles, 1);
        assertEquals("8", last(backend.emails).get("articleId"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\"Triglyceride-Rich Lipoproteins\" will be emailed to asha@example.com",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Both screens are left, and neither class may keep a receiver.
        leave(detail);
        leave(journal);
        assertEquals(0, receiversOf(CardiologyDetailActivity.class));
        assertEquals(0, receiversOf(CardiologyActivity.class));
    }

    @Test
    public void videoOpensThePlayerWithItsIdCountsTheViewAndFollowsOrientation() throws Exception {
        registeredUser();
        MainActivity dashboard = start(MainActivity.class);
        // Dashboard tile 5 is expected to open the video list.
        Intent tile = tap(dashboard, dashboard.findViewById(R.id.rv_dashboard), 5);
        VideoActivity videos = start(VideoActivity.class, tile);
        RecyclerView list = videos.findViewById(R.id.rv_video);
        assertEquals(List.of("Masterclass: Lipid Management after ACS", "Masterclass: Hypertriglyceridaemia"),
                names(list, R.id.tv_file_name));
        Intent open = tap(videos, list, 0);
        assertEquals(YoutubeActivity.class.getName(), open.getComponent().getClassName());

        // The view count for video "13" may already exist from another test in the JVM, so the
        // check is relative.
        int views = backend.views.getOrDefault("13", 0);
        // The controller is kept so the same activity can later receive configuration changes.
        ActivityController<YoutubeActivity> controller = Robolectric.buildActivity(YoutubeActivity.class,
                open.setClass(RuntimeEnvironment.getApplication(), YoutubeActivity.class)).setup();
        idle();
        YoutubeActivity player = controller.get();
        assertEquals(views + 1, (int) backend.views.get("13"));

        // The player starts once the network is up and its page reports the IFrame API and the
        // player ready, as its JavaScript would.
        ConnectivityManager cm = player.getSystemService(ConnectivityManager.class);
        // The loop iterates over a copy, so a callback registering or unregistering while it
        // handles onAvailable does not change the list being walked.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        idle();
        // The player's WebView lies somewhere inside the player view, so find searches for it. The
        // bridge is the object the player registered under the name "YouTubePlayerBridge".
        WebView playerPage = find(player.findViewById(R.id.yp_science_technology), WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(playerPage).getJavascriptInterface("YouTubePlayerBridge");
        // IFrame-ready must come before ready, each followed by idle, after which the player page
        // must have been told to load the expected video id.
        bridge.sendYouTubeIFrameAPIReady();
        idle();
        bridge.sendReady();
        idle();
        assertTrue(shadowOf(playerPage).getLastLoadedUrl(), shadowOf(playerPage).getLastLoadedUrl().startsWith("javascript:loadVideo('Jq8KvN2xQ4A'"));

        View toolbar = player.findViewById(R.id.fl_toolbar_title);
        View playerView = player.findViewById(R.id.yp_science_technology);
        // Landscape hides the toolbar and lets the player fill the height, and portrait restores
        // both. assertSame shows the activity handled the change itself instead of being recreated
        // by the controller.
        controller.configurationChange(orientation(player, Configuration.ORIENTATION_LANDSCAPE));
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, playerView.getLayoutParams().height);
        controller.configurationChange(orientation(player, Configuration.ORIENTATION_PORTRAIT));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, playerView.getLayoutParams().height);
        assertSame(player, controller.get());
    }

    @Test
    public void masterclassCategoriesOpenTheirVideosAndTheCardsOpenVideos() throws Exception {
        registeredUser();
        KOLActivity kol = start(KOLActivity.class);
        RecyclerView categories = kol.findViewById(R.id.rv_kol);
        assertEquals(List.of("Cardiology Masterclass", "Lipid Expert Talks", "Case Discussions"),
                names(categories, R.id.tv_stent_name));
        // Row 1 opens VideoActivity titled with that category and listing its two talks.
        VideoActivity videos = start(VideoActivity.class, tap(kol, categories, 1));
        assertEquals("Lipid Expert Talks", ((TextView) videos.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of("Expert Talk: PCSK9 Inhibition", "Expert Talk: Bempedoic Acid"),
                names(videos.findViewById(R.id.rv_video), R.id.tv_file_name));

        // Both cards open VideoActivity with no extras at all.
        for (int card : new int[]{R.id.cv_cme, R.id.cv_cardiologist}) {
            kol.findViewById(card).performClick();
            Intent next = shadowOf(kol).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
            assertNull(next.getExtras());
        }
    }

    @Test
    public void eachOfTheCalculatorsOpensItsPageWithAProgressBar() throws Exception {
        // No login is needed; the cards open fixed web pages.
        CVRiskCalculatorsActivity calculators = start(CVRiskCalculatorsActivity.class);
        Set<String> urls = new HashSet<>();
        Intent first = null;
        // Card ids are looked up by name from "cv_1" to "cv_23", so all 23 must exist in the
        // layout, or getIdentifier returns 0 and findViewById fails.
        for (int i = 1; i <= 23; i++) {
            calculators.findViewById(calculators.getResources().getIdentifier("cv_" + i, "id", calculators.getPackageName())).performClick();
            Intent next = shadowOf(calculators).getNextStartedActivity();
            assertEquals(CvCalculatorWebViewActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("websiteUrl").startsWith("http"));
            urls.add(next.getStringExtra("websiteUrl"));
            // The first card's intent is kept to start its page below.
            first = first == null ? next : first;
        }
        assertEquals(22, urls.size()); // cards 13 and 19 both open the H2FPEF score

        CvCalculatorWebViewActivity page = start(CvCalculatorWebViewActivity.class, first);
        assertEquals("http://tools.acc.org/ASCVD-Risk-Estimator-Plus/#!/calculate/estimate/", loadedUrl(page, R.id.webView_news));
        // The progress view shows while the page loads, and onProgressChanged with 100 hides it.
        View progress = page.findViewById(R.id.ll_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        WebView web = page.findViewById(R.id.webView_news);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void cmeVideosShowAToolbarAndTwoTabs() {
        // The screen needs no login and no backend request.
        CMEVideoActivity cme = start(CMEVideoActivity.class);
        assertNotNull(cme.getSupportActionBar());
        TabLayout tabs = cme.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < 2; i++) {
            // Each tab uses a custom view, whose custom_text reads "CME 1" or "CME 2".
            assertEquals("CME " + (i + 1), ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.custom_text)).getText().toString());
        }
        ViewPager pager = cme.findViewById(R.id.viewpager);
        List<Fragment> pages = cme.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertTrue(pages.get(0) instanceof CME1Fragment && pages.get(1) instanceof CME2Fragment);
        // Both fragments exist at once, and the second one's view sits in the pager, so its page
        // is created before it is selected.
        assertSame(pager, pages.get(1).getView().getParent());
        // Selecting tab 1 must move the pager to page 1 after idle.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void conferenceCalendarShowsItsEntries() throws Exception {
        registeredUser();
        // The calendar is expected to list the same three titles as the presentation list.
        ConfCalendarActivity calendar = start(ConfCalendarActivity.class);
        assertEquals(List.of("Managing Familial Hypercholesterolaemia", "Residual Cardiovascular Risk",
                "Statin Intolerance in Practice"), names(calendar.findViewById(R.id.rv_ppt_list), R.id.tv_file_name));
        leave(calendar);
        assertEquals(0, receiversOf(ConfCalendarActivity.class));
    }

    private static List<String> names(RecyclerView list, int textId) {
        // Rows are bound only when laid out, so without layout, findViewHolderForAdapterPosition
        // would return null. The 1920-pixel height must fit every row of these lists.
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return names;
    }

    /** Taps row i and returns the screen it opened, or null. */
    private static Intent tap(Activity screen, RecyclerView list, int i) {
        // Laying out first makes row i's holder exist before the click, and idle delivers any
        // request the click sent.
        layout(list);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only newer ones; it returns null when nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void layout(RecyclerView list) {
        // Both specs are EXACTLY, giving the list a fixed 1080 by 1920 size whatever its parent
        // is.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String loadedUrl(Activity screen, int webViewId) {
        // The shadow records the URL passed to the WebView's last load call; the shadow WebView
        // loads no real page.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static void grantStorage(String... permissions) {
        // Grants add to the @Before-free default state of this class, where no storage permission
        // is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static <T> T last(List<T> list) {
        // Throws when the list is empty, which fails the test if no email was recorded.
        return list.get(list.size() - 1);
    }

    private static Configuration orientation(AppCompatActivity screen, int orientation) {
        // A copy of the current configuration with only the orientation changed, so no other field
        // triggers a change.
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.orientation = orientation;
        return config;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first in child order: the view itself is checked first, then each
        // subtree, and the first match wins; it returns null when none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
