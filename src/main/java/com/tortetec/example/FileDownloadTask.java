/*
 * Downloads one camera file on a background thread. params[0] is its address, and the last part of
 * params[1] names the target. onPreExecute shows a horizontal progress dialog, and doInBackground
 * copies the stream while publishing percentages. onPostExecute closes the dialog and toasts the
 * file name or a failure message.
 */
package com.tortetec.example;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Downloads a camera file (its address, its name) into FileUtil.downloadPath behind a progress dialog. */
class FileDownloadTask extends AsyncTask<String, Integer, File> {
    final FileListActivity activity;
    private ProgressDialog dialog;

    FileDownloadTask(FileListActivity fileListActivity) {
        activity = fileListActivity;
    }

    protected void onPreExecute() {
        dialog = new ProgressDialog(activity);
        dialog.setTitle(R.string.dialog_downloading_single);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
    }

    protected File doInBackground(String... params) {
        File target = new File(FileUtil.downloadPath, new File(params[1]).getName());
        try {
            java.net.URLConnection connection = new URL(params[0]).openConnection();
            // When the server sends no length, getContentLength gives -1 and the progress stays at
            // 0.
            long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                done += n;
                // For example, 1024000 of 4096000 bytes done gives 25; done * 100 is computed in
                // long, so large files do not overflow.
                publishProgress((int) (length > 0 ? done * 100 / length : 0));
            }
            out.close();
            in.close();
            return target;
        } catch (Exception e) {
            // Any failure removes the partial file and returns null, which onPostExecute shows as
            // download failed.
            target.delete();
            return null;
        }
    }

    protected void onProgressUpdate(Integer... progress) {
        dialog.setProgress(progress[0]);
    }

    protected void onPostExecute(File file) {
        dialog.dismiss();
        Toast.makeText(activity, file != null ? file.getName() : activity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
    }
}
