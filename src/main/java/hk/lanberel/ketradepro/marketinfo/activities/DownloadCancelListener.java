/*
 * Cancels the download task when the user cancels its progress dialog, passing true so the
 * background thread may be interrupted.
 */
package hk.lanberel.ketradepro.marketinfo.activities;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadNewsTask task;

    DownloadCancelListener(DownloadNewsTask paramDownloadNewsTask)
    {
        this.task = paramDownloadNewsTask;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface)
    {
        this.task.cancel(true);
    }
}
