/*
 * Hosts the app's main screen: a launcher of site shortcuts, an embedded WebView browser and a
 * navigation drawer, all driven from one activity. Pages opened through loadInBrowser can call
 * back through the JavaScript bridge named "set" with media links, and handleMediaLinks either
 * offers a direct video for download or fetches the page source. PageSourceTask scans that source
 * for mp4 links, first with a mobile agent and then with a desktop one, and ManifestFetchTask
 * falls back to reading an m3u8 playlist. Results go to dialog fragments, and static flags hold
 * them back until the activity is visible again.
 */
package com.mivavo.all_video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kinda.alert.MessageDialog;
import com.mivavo.all_video.common.AdManager;
import com.mivavo.all_video.config.AppConfig;
import utils.AppUtils;
import utils.UrlUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("AddJavascriptInterface")
public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static list shared by every instance of the activity, so its contents outlive any one
     * screen.
     */
    public static ArrayList<Long> downloadIds = new ArrayList<>();
    /**
     * Path of the file that onActivityResult moves when the folder picker returns; an empty value
     * makes that move report failure.
     */
    public static String pendingFilePath = "";
    WebView webView;
    Button clearTextButton;
    ImageButton barExitButton, browserNextButton, browserBackButton, browserHomeButton;
    ProgressDialog loadingDialog;
    ProgressBar progressBar;
    android.widget.ImageView googleIcon, facebookIcon, instagramIcon, twitterIcon, snapchatIcon, vimeoIcon, dailyIcon, howToUseIcon;
    EditText urlInput;
    LinearLayout browserBar, webLayout;
    DrawerLayout drawerLayout;
    /**
     * Set to false here and not changed by any method of this class.
     */
    boolean isWebLoading = false;
    FirebaseAnalytics analytics;
    /**
     * Static, so the interstitial loaded in onCreate belongs to the class; each new onCreate
     * replaces it with a freshly loaded one.
     */
    static InterstitialAd interstitialAd;
    /**
     * Set true in onStart and false in onStop, and read by the fetch tasks to decide whether to
     * show results now or set a pending flag for onResume.
     */
    static boolean isActivityVisible = false;
    /**
     * Set when mp4 results arrive while the activity is stopped; onResume clears it and shows them
     * once.
     */
    static boolean pendingMp4ResultsShow = false;
    /**
     * Like the mp4 flag, but for playlist results that showInfoFragment will display.
     */
    static boolean pendingInfoShow = false;
    /**
     * Together with maxRetries this is static and shared; the result paths raise it by one unless
     * it already equals 5.
     */
    static int retryCount = 3;
    static int maxRetries = 5;
    /**
     * Created in onCreate and replaced each time showRateDialog runs, so drawer items that show an
     * interstitial use whichever manager was made last.
     */
    private AdManager adManager;

    /**
     * Opens this app's store page with the market scheme, and falls back to the web store page
     * when no app can handle that scheme.
     */
    final void openPlayStore() {
        Uri pStore = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoStore = new Intent(Intent.ACTION_VIEW, pStore);
        // These flags keep the store out of the back stack and let it open as its own document and
        // task, separate from this activity.
        gotoStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(gotoStore);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    /**
     * Opens the download dialog fragment with the link and its details packed into a Bundle. It
     * runs when a URL is given, or for the drawer's blank "add new download" request when no
     * fragment tagged "fragment_downloader" is already open. With an empty URL and any other
     * paramFromWeb value, nothing is shown.
     */
    void showDownloaderFragment(String receivedUrl, String paramFromWeb, Long size,
                                String extension, String title) {
        androidx.fragment.app.Fragment previousDialogFragment =
                getSupportFragmentManager()
                        .findFragmentByTag("fragment_downloader");
        if ((!receivedUrl.isEmpty() ||
                (paramFromWeb.equals("addnewdownload") &&
                        previousDialogFragment == null))) {
            // The id argument is always passed as an empty string.
            String id = "";
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            DownloadDialogFragment2 newFragment = new DownloadDialogFragment2();

            Bundle bundle = new Bundle();
            bundle.putString("webadress", receivedUrl);
            bundle.putString("id", id);
            bundle.putString("fromWeb", paramFromWeb);
            bundle.putLong("size", size);
            bundle.putString("extension", extension);
            bundle.putString("title", title);
            newFragment.setArguments(bundle);
            // If show throws, an empty transaction is committed and show is tried a second time;
            // only when that also fails does the user get the error dialog.
            try {
                newFragment.show(fragmentManager, "fragment_downloader");
            } catch (Exception ignored) {
                try {
                    fragmentManager.beginTransaction().commit();
                    newFragment.show(fragmentManager, "fragment_downloader");
                } catch (Exception ssr) {
                    new MessageDialog(getApplicationContext(), 1)
                                    .setTitleText("ERROR")
                                    .setContentText("something going wrong. please try again!")
                                    .show();
                }
            }
        }
    }

    /**
     * Called by page JavaScript through the "set" bridge, on a thread that is not the UI thread;
     * each call starts a new thread that runs VideoInfoRunnable with this activity and the three
     * strings.
     */
    @JavascriptInterface
    public void onVSI(String metaLink, String url, String title) {
        new Thread(new VideoInfoRunnable(this, metaLink, url, title)).start();
    }

    /**
     * Same bridge entry as onVSI, but the work is done by a VideoLinkThread that is started
     * directly.
     */
    @JavascriptInterface
    public void onVSSI(String linkId, String url, String title) {
        new VideoLinkThread(this, linkId, url, title).start();
    }


    /**
     * Shows the browser panel and loads goTo into the WebView, setting it up again on each call.
     * Both the chrome client and the view client get this activity, so page progress and
     * navigation events can reach its fields.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void loadInBrowser(String goTo) {
        webLayout.bringToFront();
        webLayout.setVisibility(LinearLayout.VISIBLE);

                // Older platforms get a desktop-class mobile agent and API 19 and up get a
                // WebView-style agent; API 18 matches neither check and keeps the WebView's
                // default agent.
                if (android.os.Build.VERSION.SDK_INT <= 17)
                    webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
                if (android.os.Build.VERSION.SDK_INT >= 19)
                    webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36");

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setAppCacheEnabled(false);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setDisplayZoomControls(false);
                // Exposes this activity to page scripts as the object "set", so the
                // @JavascriptInterface methods onVSI and onVSSI can be called from JavaScript in
                // any page loaded here.
                webView.addJavascriptInterface(this, "set");
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.requestFocus(View.FOCUS_DOWN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // Downloads started by the page are handled by MediaDownloadListener, which is
                // given this activity.
                webView.setDownloadListener(new MediaDownloadListener(this));
                webView.setWebChromeClient(new ProgressChromeClient(this));
                webView.setWebViewClient(new PageWebViewClient(this, goTo));

                webView.loadUrl(goTo);

    }

    /**
     * Each shortcut that counts clicks raises the shared AppConfig.clickCount and shows an
     * interstitial when it reaches a multiple of clickThreshold, then resets it. With a threshold
     * of 3, the first two clicks only open the site, the third also shows an ad and sets the count
     * to 0, and counting starts over. The Google shortcut and the how-to-use shortcut do not
     * count.
     */
    public void goToFb(View view) {
        AppConfig.clickCount++;
        if (AppConfig.clickCount % AppConfig.clickThreshold== 0) {
            new AdManager(getApplicationContext(), this).showInterstitial();
            AppConfig.clickCount = 0;
        }
        loadInBrowser("https://www.facebook.com");
    }

    public void goToGgle(View view) {
        loadInBrowser("https://www.google.com");
    }

    public void goToIns(View view) {
        AppConfig.clickCount++;
        if (AppConfig.clickCount % AppConfig.clickThreshold== 0) {
            new AdManager(getApplicationContext(), this).showInterstitial();
            AppConfig.clickCount = 0;
        }
        loadInBrowser("https://www.instagram.com");
    }

    public void goToSnap(View view) {
        AppConfig.clickCount++;
        if (AppConfig.clickCount % AppConfig.clickThreshold== 0) {
            new AdManager(getApplicationContext(), this).showInterstitial();
            AppConfig.clickCount = 0;
        }
        loadInBrowser("https://accounts.snapchat.com");
    }

    public void goToTweet(View view) {
        AppConfig.clickCount++;
        if (AppConfig.clickCount % AppConfig.clickThreshold== 0) {
            new AdManager(getApplicationContext(), this).showInterstitial();
            AppConfig.clickCount = 0;
        }
        loadInBrowser("https://www.twitter.com");
    }

    public void goToVime(View view) {
        AppConfig.clickCount++;
        if (AppConfig.clickCount % AppConfig.clickThreshold== 0) {
            new AdManager(getApplicationContext(), this).showInterstitial();
            AppConfig.clickCount = 0;
        }
        loadInBrowser("https://www.ask.com");
    }

    public void goToYahoh(View view) {
        AppConfig.clickCount++;
        if (AppConfig.clickCount % AppConfig.clickThreshold== 0) {
            new AdManager(getApplicationContext(), this).showInterstitial();
            AppConfig.clickCount = 0;
        }
        loadInBrowser("https://www.yahoo.com");
    }

    /**
     * Sets skipFirstRunCheck before opening the intro screen, so IntroductionMain can tell it was
     * opened on purpose from here.
     */
    public void goToHowToUse(View view) {

        AppConfig.skipFirstRunCheck = true;
        Intent i = new Intent(MainActivity.this, IntroductionMain.class);
                startActivity(i);

    }

    String lastUrl;

    /**
     * Keeps the URL in requestUrl so that PageSourceTask can fetch the same page again with a
     * desktop agent. It then starts the task with the arguments in the order URL, method, user
     * agent.
     */
    public void fetchPageSource(String paramUrl,String paramMethod,String paramUserAgent){
        requestUrl= paramUrl;
        PageSourceTask newPageSourceFetcher = new PageSourceTask();
        newPageSourceFetcher.execute(paramUrl,paramMethod,paramUserAgent);
    }


    /**
     * The last direct video link that was offered; a repeat of the same first link is ignored so
     * the download dialog does not open twice.
     */
    String lastScannedUrl="";
    /**
     * The last page whose source was fetched; it stops the same page from being fetched again, and
     * it is tested for a Twitter host when nothing is found.
     */
    String lastPageUrl = "";
    ArrayList<MediaLink> mediaLinks = new ArrayList<>();
    ArrayList<String> mp4Links = new ArrayList<>();
    /**
     * Zero means the next page fetch is the mobile-agent pass; 1 means the desktop-agent retry has
     * been started.
     */
    int mp4SearchStage = 0;
    private String requestUrl;
    String pageSource;
    /**
     * Holds the first link when it points to an .m3u8 playlist, and an empty string otherwise;
     * PageSourceTask reads it to decide whether to try the playlist.
     */
    String m3u8PageUrl ="";
    ArrayList<String> m3u8Links = new ArrayList<>();
    /**
     * Only the first MediaLink is examined, so the list must hold at least one entry. A first link
     * that is a direct video opens the download dialog at once. Any other link starts a page
     * fetch, unless its page URL matches the last one fetched.
     */
    void handleMediaLinks(ArrayList<MediaLink> mediaLinks){
        // Skips an empty URL, and also skips the same URL seen last time, so repeated bridge calls
        // for one video do nothing.
        if (lastScannedUrl.equals(mediaLinks.get(0).getUrl())||mediaLinks.get(0).getUrl().isEmpty())return;
        if (AppUtils.isDirectVideo(mediaLinks.get(0).getUrl())){
            lastScannedUrl = mediaLinks.get(0).getUrl();
            // A direct video clears any remembered playlist so a later failed scan does not try an
            // old .m3u8.
            m3u8PageUrl ="";
            if (retryCount!=5)retryCount++;
            showDownloaderFragment(lastScannedUrl,"",Long.valueOf("1"),"",mediaLinks.get(0).getTitle());
        }else if (!lastPageUrl.equals(mediaLinks.get(0).getPageUrl())) {
            lastPageUrl = mediaLinks.get(0).getPageUrl();
            m3u8PageUrl = mediaLinks.get(0).getUrl().contains(".m3u8") ? mediaLinks.get(0).getUrl() : "";

            // The loading dialog stays up until one of the result paths dismisses it; failures
            // here are swallowed, so the dialog may not appear at all.
            try {
                loadingDialog.setMessage("Loading ...");
                loadingDialog.show();
                fetchPageSource(lastPageUrl,
                        "get", UrlUtils.userAgentFor("mobile"));
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Fetches a page's source on a background thread and, on the UI thread, looks for mp4 links in
     * it. Results decide between showing them, retrying with a desktop agent, trying the playlist,
     * or reporting failure.
     */
    class PageSourceTask extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... strings) {
            // Lifts all StrictMode thread checks for this worker thread before doing network I/O
            // on it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringBuilder result = new StringBuilder("");

            try {

                // strings holds the URL, the HTTP method and the user agent, in the order
                // fetchPageSource passes them.
                URL url = new URL(strings[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(strings[1].toUpperCase());
                conn.setRequestProperty("User-Agent", strings[2]);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                // The static setFollowRedirects call changes the default for every
                // HttpURLConnection created later in the process, not just this one.
                HttpURLConnection.setFollowRedirects(true);
                int status = conn.getResponseCode();
                boolean redirect = (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER);
                // A 301, 302 or 303 that reaches this point, for example a redirect that switches
                // protocol, which HttpURLConnection does not follow by itself, is followed by hand
                // once. The new connection uses 5.5 second timeouts and a desktop agent; a second
                // redirect is not followed.
                if(status != HttpURLConnection.HTTP_OK) {
                    if (redirect) {

                        // get redirect url from "location" header field
                        String newUrl = conn.getHeaderField("Location");
                        conn.disconnect();
                        url = new URL(newUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod(strings[1].toUpperCase());
                        conn.setReadTimeout(5500);
                        conn.setConnectTimeout(5500);
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                        conn.setUseCaches(false);
                        conn.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);
                    }

                }
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    // Each line is appended with a newline, so the source keeps its line breaks
                    // for the regex search.
                    while ((line = reader.readLine()) != null) {

                        result.append(line);
                        result.append("\n");
                    }
                    reader.close();
                }
                catch(Exception ex) {
                    conn.disconnect();
                    // Any read failure returns an empty string, which onPostExecute treats as a
                    // page with no links.
                    return "";
                }
                finally {
                    conn.disconnect();
                }

            } catch (IOException e) {
                // An I/O error while connecting returns whatever was collected, which is empty at
                // this point.
                e.printStackTrace();
            }

            return result.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pageSource = s;
            mp4Links.clear();
            // Matches quoted values that start with http and contain .mp4, with any non-quote text
            // after it, such as a query string. Each match is collected after
            // AppUtils.cleanPageSource has processed the source.
            mp4Links = AppUtils.findMatches(AppUtils.cleanPageSource(pageSource), "\"(http([^\"]+)\\.mp4([^\"]+)?)\"");

            // Trace: the first pass with a mobile agent finds no link, so stage becomes 1 and the
            // same URL is fetched with a desktop agent. If that pass also finds none, the final
            // branch resets the stage and tries the playlist or reports failure.
            if (mp4SearchStage==0 && mp4Links.size()==0){
                mp4SearchStage = 1;
                fetchPageSource(requestUrl,"get",UrlUtils.userAgentFor("Desktop"));
            }else if ( mp4Links.size()>0){
                // A hit resets the stage for the next page, then shows the list now or leaves it
                // pending until onResume if the activity is stopped.
                mp4SearchStage = 0;
                if (isActivityVisible){
                    showMp4Results();
                }else{
                    pendingMp4ResultsShow = true;
                }
            }else{
                // The next page's search starts again with the mobile agent.
                mp4SearchStage = 0;
                if (!m3u8PageUrl.isEmpty()){
                    // The playlist is fetched with method "get" and an empty body argument.
                    new ManifestFetchTask().execute(m3u8PageUrl,
                            "get","");
                }else {
                    // For Twitter pages a suggestion dialog with a try button is shown; the
                    // general failure message still follows it.
                    if (lastPageUrl.contains("twitter.com")){

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(R.string.dialog_suggestion)
                                .setPositiveButton(R.string.tryit, new TwitterTryClickListener(this)).setCancelable(false)
                                .setNegativeButton(R.string.cancel, new DismissDialogListener(this));
                        AlertDialog regularDialog = builder.create();
                        regularDialog.show();
                    }
                    if ((loadingDialog!=null)&&loadingDialog.isShowing())loadingDialog.dismiss();
                    new MessageDialog(getApplicationContext(), 1)
                                    .setTitleText("Something went wrong  :(")
                                    .setContentText("Sorry to tell you that we are not able to find your Video. but you can try other URL!")
                                    .show()
                    ;
                }
            }
        }
    }

    /**
     * Downloads a playlist or page with a fixed desktop agent and turns its entries into absolute
     * links for showInfoFragment. The second argument picks GET or POST, and for POST the third is
     * written out as the request body.
     */
    private class ManifestFetchTask extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... strings) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringBuilder result = new StringBuilder("");

            try {

                URL url = new URL(strings[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(strings[1].toUpperCase());
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                int status = conn.getResponseCode();
                boolean redirect = (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER);
                if(status != HttpURLConnection.HTTP_OK) {
                    // Redirects are handled as in PageSourceTask: one manual hop with 5.5 second
                    // timeouts.
                    if (redirect) {

                        // get redirect url from "location" header field
                        String newUrl = conn.getHeaderField("Location");
                        conn.disconnect();
                        url = new URL(newUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod(strings[1].toUpperCase());
                        conn.setReadTimeout(5500);
                        conn.setConnectTimeout(5500);
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                        conn.setUseCaches(false);
                        conn.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);
                    }

                }
                // POST output must be written before the response stream is read; lines read in
                // this branch are joined with no newline between them.
                if (strings[1].toLowerCase().equals("post")) {
                    try {
                        conn.setDoOutput(true);
                        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                        dos.writeBytes(strings[2]); // POST Parameters

                        dos.flush();
                        dos.close();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {

                            result.append(line);
                        }
                        reader.close();
                    }
                    catch(Exception ex) {
                        conn.disconnect();
                        return "";
                    }
                    finally {
                        conn.disconnect();
                    }

                } else {

                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {

                            result.append(line);
                            result.append("\n");
                        }
                        reader.close();
                    }
                    catch(Exception ex) {
                        conn.disconnect();
                        return "";
                    }
                    finally {
                        conn.disconnect();
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return result.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pageSource = s;
            m3u8Links.clear();

            // Entries are parsed out of the fetched text by UrlUtils.parsePlaylist.
            m3u8Links = UrlUtils.parsePlaylist(pageSource);
            if (m3u8Links.size()>0){
                for(int i=0;i<m3u8Links.size();i++){
                    // Relative entries are resolved against the playlist's own URL; for example,
                    // low/index.m3u8 under a playlist at …/a/master.m3u8 becomes
                    // …/a/low/index.m3u8. Entries that fail to parse are left as they were.
                    if (!m3u8Links.get(i).startsWith("http")){
                        try {
                            m3u8Links.set(i,new URL(new URL(m3u8PageUrl), m3u8Links.get(i)).toString());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // When the first entry is itself an .m3u8, the list holds variant playlists and is
                // shown as is. Otherwise the entries are taken to be segments, and the list is
                // replaced by the playlist URL alone.
                if (m3u8Links.get(0).contains(".m3u8")) {
                    if (isActivityVisible) {
                        if (retryCount!=5)retryCount++;showInfoFragment();
                    } else pendingInfoShow = true;
                }else {
                    m3u8Links.clear();
                    m3u8Links.add(m3u8PageUrl);
                    if (isActivityVisible) {
                        if (retryCount!=5)retryCount++;showInfoFragment();
                    } else pendingInfoShow = true;
                }
            }else {
                // An empty parse closes the loading dialog and shows a failure message; no
                // fragment is opened.
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                new MessageDialog(getApplicationContext(), 2)
                                .setTitleText("Something went Wrong !")
                                .setContentText("Sorry to tell you that we are not able to find your Video. but you can try other URL.")
                                .show()
                ;
            }
        }
    }

    /**
     * Filters m3u8Links before showing them: null and empty entries are removed, then only entries
     * starting with http are kept, whatever the case of those letters. The result goes to
     * MediaInfoFragment as "m3u8list", with empty image and video lists and an empty description.
     * If nothing is left, a message is shown instead.
     */
    void showInfoFragment() {
        if ((loadingDialog!=null)&&loadingDialog.isShowing())loadingDialog.dismiss();
        m3u8Links.removeAll(Arrays.asList(null,""));
        ArrayList<String> s_m3u8Links = new ArrayList<>();
        for(int i=0;i<m3u8Links.size();i++){if (m3u8Links.get(i).toLowerCase().startsWith("http"))s_m3u8Links.add(m3u8Links.get(i));}
        // The field is replaced by the filtered list, so later readers see only the kept links.
        m3u8Links = s_m3u8Links;
        if (!(m3u8Links.size() > 0)) {
            new MessageDialog(getApplicationContext(), 2)
                            .setTitleText("Ops !! ")
                            .setContentText("There is No result to show. please try Other Link!")
                            .show()

            ;
        } else {
            //Show On MediaFragment

            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            MediaInfoFragment infofragment = new MediaInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imagelist", new ArrayList<String>());
            bundle.putStringArrayList("videolist",new ArrayList<String>());
            bundle.putStringArrayList("m3u8list",m3u8Links);
            bundle.putString("desc", "");
            infofragment.setArguments(bundle);
            // The same two-try show as in showDownloaderFragment: an empty commit, then one more
            // try before the error dialog.
            try {

                infofragment.show(fragmentManager, "fragment_info");

            } catch (Exception ignored) {
                try {
                    fragmentManager.beginTransaction().commit();
                    infofragment.show
                                    (fragmentManager, "fragment_info");
                } catch (Exception ssr) {
                    new MessageDialog(getApplicationContext(), 2)
                                    .setTitleText("Something went Wrong !")
                                    .setContentText("something going wrong. please try again!")
                                    .show();
                }
            }
        }

    }

    /**
     * Shows the mp4 list in Mp4SearcherFragment under the key "try". When the list is empty, the
     * fragment gets no arguments at all. It uses the same tag as the download dialog, so
     * showDownloaderFragment's duplicate check also sees it.
     */
    void showMp4Results() {
        if ((loadingDialog!=null)&&loadingDialog.isShowing())loadingDialog.dismiss();

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        Mp4SearcherFragment searchfragment = new Mp4SearcherFragment();
        if (mp4Links.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("try", mp4Links);
            searchfragment.setArguments(bundle);
        }
        try {
            searchfragment.show(fragmentManager, "fragment_downloader");
        } catch (Exception ignored) {
            try {
                fragmentManager.beginTransaction().commit();
                searchfragment.show(fragmentManager, "fragment_downloader");
            }
            catch (Exception ssr){
                new MessageDialog(getApplicationContext(), 1)
                                .setTitleText("ERROR")
                                .setContentText("something going wrong. please try again!")
                                .show();
            }
        }

    }

    /**
     * Handles drawer choices, then always closes the drawer and returns true. The how-to-use,
     * queue and my-video items show an interstitial first through adManager.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.howtouse:
                adManager.showInterstitial();
                AppConfig.skipFirstRunCheck = true;
                startActivity(new Intent(MainActivity.this, IntroductionMain.class));
                break;
            // Loads a blank page to reset the browser, then hides the panel and clears the address
            // field.
            case R.id.browse:
                loadInBrowser("about:blank");
                urlInput.setText("");
                webLayout.setVisibility(LinearLayout.GONE);
                break;
            case R.id.addnewdownload:
                // Asks for a blank download dialog; it opens only if no "fragment_downloader"
                // fragment is already shown.
                showDownloaderFragment("","addnewdownload",Long.valueOf("1"),"","");
                break;
            case R.id.mp4searcher:

            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.DialogFragment searcherFragment = new Mp4SearcherFragment();
            try {
                searcherFragment.show(fragmentManager, "fragment_mp4Searcher");
            } catch (Exception ignored) {
                try {
                    fragmentManager.beginTransaction().commit();
                    searcherFragment.show(fragmentManager,
                            "fragment_mp4Searcher");
                }
                catch (Exception ssr){
                    new MessageDialog(getApplicationContext(), 2)
                                    .setTitleText("Something went Wrong !")
                                    .setContentText("something going wrong. please try again!")
                                    .show();
                }
            }
                break;
            case R.id.queue:
                adManager.showInterstitial();
                Intent in = new Intent(MainActivity.this, queue.class);
                startActivity(in);
                break;
            case R.id.settings:
                Intent i_ = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(i_);
                break;
            case R.id.myvideo:
                adManager.showInterstitial();
                Intent myvideo = new Intent(MainActivity.this, recyclerview.class);
                startActivity(myvideo);
                break;
            case R.id.rateus:
                try {
                    // Same store fallback as openPlayStore: the market scheme first, and the web
                    // page if no app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                break;
            case R.id.sharethisapp:
                AppUtils.shareText("best downloader for #androidapps #videodownloader \n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n", this);
                break;
            case R.id.moreapp:
                try {
                    // Searches the store for the publisher named in the dev_acc string resource,
                    // with the same web fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.dev_acc))));

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.dev_acc))));
                }
                break;
            case R.id.privacy:
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse("https://privacy-policy.example/accueil"));
                    startActivity(viewIntent);
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
                break;

            case R.id.quit:
                // Finishes every activity in this task's affinity and then ends the process, so
                // the drawer step below is never reached for this item.
                finishAffinity();
                System.exit(0);
                break;

            case R.id.feedback:
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // Builds a mailto link whose subject is the URL-encoded package name.
                    intent.setData(Uri.parse("mailto:" + "feedback@mail.example" + "?subject=" + Uri.encode(getPackageName())));
                    startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;

        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Handles the folder picker result: request code 34 with result code 1 moves the file at
     * pendingFilePath into the folder in the "selected_dir" extra. It then reports success and
     * tells the system the file was removed and the folder added. An empty path or an IOException
     * shows the same failure message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34 && resultCode == 1) {
            MessageDialog messageDialog;
            if (!pendingFilePath.isEmpty()) {
                File file = new File(pendingFilePath);
                File targetDir = new File(data.getStringExtra("selected_dir"));
                try {
                    AppUtils.moveFile(file, targetDir, Boolean.valueOf(true));
                    new MessageDialog(getApplicationContext(), 2)
                                    .setTitleText("Good Job !")
                                    .setContentText("Moved Successfully .")
                                    .show();
                    AppUtils.notifyFileRemoved(file, this);
                    AppUtils.notifyFileAdded(targetDir, this);
                    // Returning here skips the shared failure dialog at the end.
                    return;
                } catch (IOException e) {
                    messageDialog = new MessageDialog(getApplicationContext(), 1);
                }
            } else {
                messageDialog = new MessageDialog(getApplicationContext(), 1);
            }
            messageDialog.setTitleText("Sorry :(")
                    .setContentText("Sorry we can't move file. try Other file!")
                    .show();
        }
    }

    /**
     * Back works in layers: it closes an open drawer first, then steps back through WebView
     * history while the browser panel is visible. With no history left it hides the panel;
     * otherwise it opens the rate dialog.
     */
    @Override
    public void onBackPressed() {


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {

            if (webLayout.getVisibility() == LinearLayout.VISIBLE) {

                try {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else
                        webLayout.setVisibility(LinearLayout.GONE);
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
            } else {
                showRateDialog();

            }
        }

    }

    /**
     * Builds the screen in an order the later steps depend on. The layout is set before any
     * findViewById, the toolbar is installed before its title is hidden, and the drawer toggle is
     * synced after it is added as a listener. Preferences are read for first-run setup and for the
     * startup notification, and the WebView is looked up last. Its settings are applied only
     * later, when loadInBrowser runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ex) {
            ex.getStackTrace();
        }

        webLayout = this.findViewById(R.id.web_layout);
        // The browser panel starts hidden, and the shortcut page underneath is what shows first.
        webLayout.setVisibility(LinearLayout.GONE);
        loadingDialog = new ProgressDialog(this);
        // The loading dialog cannot be dismissed by the user; only the result and failure paths
        // close it.
        loadingDialog.setCancelable(false);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        googleIcon = this.findViewById(R.id.img_ggle);
        facebookIcon = this.findViewById(R.id.img_fb);
        instagramIcon = this.findViewById(R.id.img_inst);
        twitterIcon = this.findViewById(R.id.img_twe);
        howToUseIcon = this.findViewById(R.id.img_howToUse);
        snapchatIcon = this.findViewById(R.id.img_snap);
        vimeoIcon = this.findViewById(R.id.img_vem);
        dailyIcon = this.findViewById(R.id.img_daily);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        // The download folder is built as the external storage root plus the folder name from
        // resources, with a trailing slash.
        AppConfig.downloadPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.foldername) + "/";

        LinearLayout adcontainer = this.findViewById(R.id.unitads);
        try {
            // A banner is added to the ad container and AdManager is created in the same try, so
            // if the banner fails, adManager stays unset. Drawer items that call it then depend on
            // showRateDialog having made one.
            AdView adview = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
            adcontainer.addView(adview);
            adview.loadAd();
            // إنشاء AdManager
            adManager = new AdManager(this, this);
            // Charger la bannière
            adManager.showBanner(null);
        } catch (Exception e) {
            e.getStackTrace();
        }
        analytics = FirebaseAnalytics.getInstance(this);
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.interstitialId);
        // Load a new interstitial.
        interstitialAd.loadAd();
        //Get bar Incidents
        browserBar = (LinearLayout)this.findViewById(R.id.bar);
        browserBackButton = (ImageButton)this.findViewById(R.id.browserback);
        browserHomeButton = (ImageButton)this.findViewById(R.id.browserhome);
        browserNextButton = (ImageButton)this.findViewById(R.id.browsernext);
        barExitButton = (ImageButton)this.findViewById(R.id.barexit);
        browserBackButton.setAlpha( 0.7f);
        browserNextButton.setAlpha( 0.7f);
        //Inti bar Incidents
        browserBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and next act only while the WebView is visible and has history in that
                // direction.
                if ((webView.getVisibility()==View.VISIBLE)&&webView.canGoBack() )webView.goBack();
            }
        });
        browserHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInBrowser("https://www.google.com");

            }
        });
        browserNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((webView.getVisibility()==View.VISIBLE)&&webView.canGoForward() )webView.goForward();
            }
        });
        barExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the panel also clears history and the address field, so the next open
                // starts fresh.
                webLayout.setVisibility(View.GONE);
                webView.clearHistory();
                urlInput.setText("");
            }
        });
        SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // The key reads "isFistTime", and the same spelling is written below; both must match for
        // the first-run block to run only once.
        boolean isfisrttime = sharedPref.getBoolean("isFistTime", true);
        if (isfisrttime) {
            String foldername = getResources().getString(R.string.foldername);
            //effectuer operation save dir
            SharedPreferences.Editor editor = sharedPref.edit();
            // From API 23 the folder is created under external storage and its path saved under
            // the pref_dir key; older versions save no directory here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    String path = Environment.getExternalStorageDirectory() + File.separator + foldername;

                    File f = new File(path);
                    if (!f.exists()) new File(path).mkdir();
                    editor.putString(getResources().getString(R.string.pref_dir),path);
                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.getMessage();
                }
            }
            editor.putBoolean("isFistTime", false);
            // First run turns the startup notification off and the downloader notification on;
            // because this is written before the check below, the first launch shows no
            // notification.
            editor.putBoolean(getResources().getString(R.string.pref_notification), false);
            editor.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);
            editor.apply();
        }


        urlInput = (EditText) toolbar.findViewById(R.id.myEditText);
        // Enter-key actions in the toolbar address field are handled by
        // ToolbarEditorActionListener, which gets this activity and the toolbar.
        urlInput.setOnEditorActionListener(new ToolbarEditorActionListener(this, toolbar));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setHomeAsUpIndicator(R.drawable.ic_add_black_24dp);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        progressBar = this.findViewById(R.id.sprogress);
        clearTextButton = this.findViewById(R.id.cleartext);
        clearTextButton.setOnClickListener(new ClearTextClickListener(this));
        progressBar.setProgress(0);
        progressBar.setMax(100);
        webView = this.findViewById(R.id.webView);

        // The default of true applies only if the preference was never written; after the first
        // run it holds false unless changed elsewhere.
        if (sharedPref.getBoolean(getResources().getString
                (R.string.pref_notification), true)) {
            try {
                AppUtils.showNotification
                        (getResources().getString(R.string.app_name),
                                "Click here to start download video!", R.mipmap.ic_launcher, this, MainActivity.class);
            } catch (Exception ex) {
                ex.getStackTrace();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem myMenuItem = menu.findItem(R.id.searchButton);

        // The search menu item has its own listener, so onOptionsItemSelected just passes every
        // item to the superclass.
        myMenuItem.setOnMenuItemClickListener(new SearchMenuItemClickListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialogs ask for storage through this activity: hand them the answer.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 112 is the storage request; an empty result or a first entry that is not
        // granted shows the warning.
        if (requestCode == 112) { //check request code
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //permission denied
                new MessageDialog(getApplicationContext(), 1)
                                .setTitleText("INFO")
                                .setContentText("The app was not allowed to write to your storage.  Hence, it cannot function properly. " +
                                        "Please consider granting it this permission")
                                .show();

            }

        }
    }

    /**
     * Opens any link left in sharedFile.sharedUrl, decoded, and clears it so it is consumed once.
     * It then shows any results held back while the activity was stopped. isActivityVisible is
     * already true here because onStart runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (!sharedFile.sharedUrl.isEmpty()) {
                loadInBrowser(UrlUtils.decodeUrl(sharedFile.sharedUrl));
                sharedFile.sharedUrl = "";

            }
        } catch (Exception npe) {
            npe.getStackTrace();
        }

        if (isActivityVisible){
            if (pendingMp4ResultsShow){
                pendingMp4ResultsShow = false;
                showMp4Results();
            }
            if (pendingInfoShow){pendingInfoShow= false;showInfoFragment();}
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityVisible = false;
    }
    View rateDialogView;
    android.view.LayoutInflater inflater;
    /**
     * Builds and shows the rate dialog with a banner inside it. It also opens any pending shared
     * link, as onResume does, and replaces adManager with a new instance.
     */
    public void showRateDialog(){
        inflater = getLayoutInflater();
        rateDialogView = inflater.inflate(R.layout.custum_dialog_rate_app, null);
        inflater = getLayoutInflater();

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // A view inflated fresh a few lines above has no parent, so this removal only matters if
        // the view is reused.
        if (rateDialogView.getParent() != null)
            ((ViewGroup) rateDialogView.getParent()).removeAllViews();
        builder.setView(rateDialogView);

        final android.app.Dialog dialog = builder.create();
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Open a pending shared link
        try {
            if (!sharedFile.sharedUrl.isEmpty()) {
                loadInBrowser(UrlUtils.decodeUrl(sharedFile.sharedUrl));
                sharedFile.sharedUrl = "";
            }
        } catch (Exception npe) {
            npe.getStackTrace();
        }
        // The banner is placed inside the dialog's own view, and the field now points to this new
        // manager.
        adManager = new AdManager(MainActivity.this, this);
        adManager.showBanner(rateDialogView);

        ( rateDialogView.findViewById(R.id.doneBtn)).setOnClickListener(new RateDoneClickListener(this,dialog));
        (rateDialogView.findViewById(R.id.cancelBtn)).setOnClickListener(new RateCancelClickListener(this,dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The size is set from density after show; at density 2.0 the window becomes 640 by 800
        // pixels, centred, which overrides the match-parent width set before.
        float d = this.getResources().getDisplayMetrics().density;
        lp.width = (int) (320 * d);
        lp.height = (int) (400 * d);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

    }
}
