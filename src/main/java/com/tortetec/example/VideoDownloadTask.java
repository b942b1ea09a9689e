package com.tortetec.example;

import android.os.AsyncTask;
import android.util.Log;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

 /**
  * Downloads one file into FileUtil.downloadPath behind a progress dialog. After a complete
  * download it starts transcoding for delay states 7 and 8.
  */
 class VideoDownloadTask extends AsyncTask {
    final VideoActivity activity;

    VideoDownloadTask(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    // params[0] is the source URL, params[1] the target file name
    protected String downloadFile(String... params) {
        try {
            String fileName = params[1];
            File targetFile = new File(FileUtil.downloadPath + "/" + fileName);
            // Rejects names whose canonical path leaves the download folder, such as names
            // containing "..".
            if (!isInsideFolder(new File(FileUtil.downloadPath + "/"), targetFile)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            URL url = new URL(params[0]);
            URLConnection openConnection = url.openConnection();
            openConnection.connect();
            // The length comes from this connection. The data is read through a second connection
            // opened by openStream.
            int contentLength = openConnection.getContentLength();
            InputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
            OutputStream fileOutputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            long done = 0;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                done += (long) read;
                // The percentage uses long arithmetic so 100*done cannot overflow int. For example,
                // 524288 of 2097152 bytes gives 25. Without a length (-1 or 0) none is shown.
                if (contentLength > 0) {
                    publishProgress(new String[]{"" + ((int) ((100 * done) / ((long) contentLength)))});
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            return fileName;
        } catch (Exception e) {
            Log.e("Error: ", "" + e);
        }
        // The file name after a complete download, null after a logged failure.
        return null;
    }

    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling such as /dl2/a from matching the base /dl.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    protected void onDownloadComplete(String str) {
        if (str == null) {
            // Nothing to transcode: the failure is shown and the live view resumes as after a cancel.
            ToastUtil.show(this.activity, StringUtil.getString(this.activity, R.string.download_failed));
            this.activity.handler.obtainMessage(88).sendToTarget();
            return;
        }
        this.activity.busyDialog.dismiss();
        this.activity.showProgressDialog(R.string.video_deal_processing);
        // Transcodes the activity's downloadingFilePath, not the downloaded name. Other states
        // start no transcoding.
        if (this.activity.currentMode == 7) {
            this.activity.transcodeVideo(this.activity.downloadingFilePath, "libx264");
        } else if (this.activity.currentMode == 8) {
            this.activity.transcodeVideo(this.activity.downloadingFilePath, "copy");
        }
    }

    protected void updateProgress(String... strArr) {
        this.activity.busyDialog.setProgress(Integer.parseInt(strArr[0]));
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return downloadFile((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onDownloadComplete((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgressDialog(R.string.dialog_downloading_single);
    }

    @Override
    protected void onProgressUpdate(Object... objArr) {
        updateProgress((String[]) objArr);
    }
}
