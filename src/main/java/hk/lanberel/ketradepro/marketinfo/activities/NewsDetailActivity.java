/*
 * Shows one news item fetched by id. onCreate reads the id and a fallback title from the intent,
 * sizes and configures the web view, creates a temp folder and starts a request. That request's
 * listener stores the result in news and calls reloadData. reloadData shows HTML or a linked page
 * in the web view, while PDF and office stories get a button that either downloads them through
 * DownloadNewsTask or opens the copy already in the temp folder. The progressDialog field is
 * shared with that task.
 */
package hk.lanberel.ketradepro.marketinfo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.NewsesRequest;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceActivity;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.Formats;
import hk.lanberel.ketradepro.marketinfo.util.FileUtils;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

public class NewsDetailActivity extends BaseSpiceActivity implements View.OnClickListener {

    private TextView titleView;

    private View loadingView;
    private WebView webView;
    private TextView downloadButton;
    // intent parameters
    private String newsId;
    private String newsTitle;

    /**
     * Null until the request succeeds; NewsesRequestListener sets it.
     */
    News news;
    /**
     * Created lazily by DownloadNewsTask and reused for later downloads.
     */
    ProgressDialog progressDialog;

    /**
     * Subclasses can override this to supply a different layout.
     */
    protected int getLayoutId(){
        return LayoutRes.activityNewsDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        titleView = (TextView) findViewById(IdRes.newsTitle);
        loadingView = findViewById(IdRes.newsContent);
        webView = (WebView) findViewById(IdRes.newsWebView);
        downloadButton = (TextView) findViewById(IdRes.downloadButton);
        downloadButton.setOnClickListener(this);

        newsId = getIntent().getStringExtra("newsID");
        newsTitle = getIntent().getStringExtra("newsTitle");

        loadingView.setVisibility(View.INVISIBLE);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int width = size.x;
        // Picks the initial zoom percent from the screen width in pixels. A 720-pixel-wide screen
        // gets 190, a 480-pixel one gets 140, and anything at or below 300 gets 100.
        if (width > 650){
            webView.setInitialScale(190);
        }else if (width > 520){
            webView.setInitialScale(160);
        }else if (width > 450){
            webView.setInitialScale(140);
        }else if (width > 300){
            webView.setInitialScale(120);
        }else{
            webView.setInitialScale(100);
        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);

        //create temp folder
        FileUtils.createFolder(FileUtils.getSDCardPath() + "/ayersmobile/temp/");
        refreshMarketInfo();
    }

    @Override
    public void refreshMarketInfo() {
        NewsesRequest request = new NewsesRequest(newsId);
        getSpiceManager().execute(request, new NewsesRequestListener(this));
    }

    @Override
    public void reloadData() {
        // With no news, the title and web view are cleared and the content view is hidden.
        if(news == null) {
            titleView.setText("");
            webView.loadUrl("");
            loadingView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);

            // Prefers the server's title, falls back to the title passed in the intent, and then
            // to empty.
            String displayTitle = InputValidator.hasText(news.getTitle()) ? news.getTitle() : newsTitle;
            displayTitle = Formats.nullToEmpty(displayTitle);
            titleView.setText(displayTitle);
            String story = news.getStory().toLowerCase();
            boolean isDocument;
            if (news == null) {
                isDocument = false;
            } else {
                String storyName = news.getStory().toLowerCase();
                // documents are downloaded and opened externally instead of shown in the web view
                isDocument = storyName.endsWith(".pdf") || storyName.endsWith(".doc") || storyName.endsWith(".xls")
                        || storyName.endsWith(".ppt") || storyName.endsWith(".docx") || storyName.endsWith(".xlsx")
                        || storyName.endsWith(".pptx");
            }
            if (isDocument){
                webView.setVisibility(View.INVISIBLE);
                updateDownloadButton();
            }
            else{
                downloadButton.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                // The check runs on the lowercased story, so the scheme matches in any case, but
                // the original string is what gets loaded. Any other story is treated as HTML
                // markup itself.
                if (story.startsWith("http")){
                    webView.loadUrl(news.getStory());
                }
                else{
                    webView.loadDataWithBaseURL("", news.getStory(), "text/html", "UTF-8", "");
                }
            }
        }
    }

    /**
     * Builds a per-story cache name from the MD5 hex of the lowercased story plus its own
     * extension. A story ending in ".PDF" maps to the hash followed by ".pdf" in the temp folder,
     * so the same story always finds the same file.
     */
    private String getLocalFilePath(){
        String story = news.getStory().toLowerCase();
        String tmpName = FileUtils.getSDCardPath() + "/ayersmobile/temp/";
        tmpName += Formats.md5Hex(story);
        tmpName += story.substring(story.lastIndexOf("."));

        return tmpName;
    }

    /**
     * Called from reloadData and again after each download finishes; the label tells the user
     * whether a tap will download or open.
     */
    final void updateDownloadButton(){
        String path = getLocalFilePath();

        if(!FileUtils.fileExists(path)){

            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(StringRes.download);
        }
        else{
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(StringRes.openFile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == downloadButton){
            String path = getLocalFilePath();

            // Checked before either branch, since both downloading and opening need external
            // storage.
            if (!FileUtils.isSDCardAvailable()){
                AppContext.showToast(getString(StringRes.sdCardUnavailable));
                return;
            }

            if (!FileUtils.fileExists(path)){
                // The original story string is the download URL, while the file name comes from
                // its lowercased form.
                DownloadNewsTask downloadTask = new DownloadNewsTask(this, news.getStory(), getLocalFilePath());
                downloadTask.execute();
            }
            else{
                Intent intent = FileUtils.getOpenFileIntent(path);
                // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                if (AppContext.isIntentResolvable(intent))
                    startActivity(intent);
                else{
                    AppContext.showToast(getString(StringRes.noAppToOpenFile));
                }
            }
        }
    }
}
