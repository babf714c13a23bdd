/*
 * Downloads one news document to a local file and then opens it with an external app. onPreExecute
 * shows the activity's shared progress dialog on the UI thread. doInBackground streams the URL
 * given to the constructor into the given path. onPostExecute dismisses the dialog, refreshes the
 * activity's download button and then either launches a viewer or shows a toast. The execute
 * arguments are ignored; the URL and path come only from the constructor.
 */
package hk.lanberel.ketradepro.marketinfo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadNewsTask extends AsyncTask<String, Integer, Boolean> {
    final NewsDetailActivity activity;
    private String url;
    private String filePath;

    public DownloadNewsTask(NewsDetailActivity activity, String url, String filePath){
        this.activity = activity;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is created once and kept on the activity, so later downloads reuse it. The
        // cancel listener is reattached each time because it must point at the current task.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setMessage(activity.getString(StringRes.downloading));
        }
        activity.progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        activity.progressDialog.show();
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        return downloadFile();
    }

    private Boolean downloadFile(){
        boolean result = false;
        OutputStream fileOutput = null;
        InputStream inputStream = null;
        HttpURLConnection httpConnection = null;
        try {
            URL downloadUrl = new URL(DownloadNewsTask.this.url);
            httpConnection = (HttpURLConnection)downloadUrl.openConnection();

            // download the file
            inputStream = httpConnection.getInputStream();

            File downloadedFile = new File(DownloadNewsTask.this.filePath);

            if (!downloadedFile.exists()) {
                downloadedFile.createNewFile();
                fileOutput = new FileOutputStream(downloadedFile);

                // Copies in 512-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[512];
                int iRead = 0;

                while (true) {
                    iRead = inputStream.read(buffer);

                    if (iRead == -1) {
                        break;
                    }
                    fileOutput.write(buffer, 0, iRead);
                }
                fileOutput.flush();
                fileOutput.close();
                result = true;
            }
        } catch (MalformedURLException malformedURLException) {
            malformedURLException.printStackTrace();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                fileOutput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Deletes only a file this call opened for writing. A partial download is removed,
            // while a file that existed before the call is left alone.
            if (!result && fileOutput != null) {
                new File(DownloadNewsTask.this.filePath).delete();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        try {
            // Dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached, for example after the activity has gone. The error is logged and the rest
            // of the method still runs.
            this.activity.progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Runs before the file is opened, so the button switches to the open label once the file
        // exists on disk.
        this.activity.updateDownloadButton();

        if (result){
            Intent intent = FileUtils.getOpenFileIntent(filePath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (AppContext.isIntentResolvable(intent))
                activity.startActivity(intent);
            else{
                AppContext.showToast(activity.getString(StringRes.noAppToOpenFile));
            }
        }else{
            AppContext.showToast(activity.getString(StringRes.downloadFailed));
        }
    }
}
