/*
 * Downloads one URL to a local file on a background thread, computing the MD5 of the bytes as they
 * are written and checking it against an expected digest. Progress and outcome go through a
 * Handler to the callback's onResponse: code 1 after every read, 2 on success and 5 on any
 * failure.
 */
package com.dranolix.gamesdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dranolix.gamesdk.callback.OUniRequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class DownloadTask extends AsyncTask {
    private String md5;
    private Context context;
    private OUniRequestCallBack mRequestCallBack;
    private String downLoadUrl = "";
    private String localPath = "";
    private boolean stopped = false;

    public DownloadTask(Context context, String downLoadUrl, String localPath, String md5, OUniRequestCallBack mRequestCallBack) {
        this.context = context;
        this.downLoadUrl = downLoadUrl;
        this.localPath = localPath;
        this.md5 = md5;
        this.mRequestCallBack = mRequestCallBack;
    }

    /**
     * Created with the no-argument constructor while the task is built. It therefore binds to the
     * constructing thread's Looper, and the callbacks run on that thread. Any what value other
     * than 1, 2, 4 or 5 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mRequestCallBack.onResponse(1, "", msg.obj);
                    break;
                case 2:
                    mRequestCallBack.onResponse(2, "", null);
                    break;
                case 4:
                    mRequestCallBack.onResponse(4, "", null);
                    break;
                case 5:
                    mRequestCallBack.onResponse(5, "", null);
                    break;

            }
        }
    };

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            URL url = new URL(downLoadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // 获取文件大小
            int length = conn.getContentLength();
            // 创建输入流
            InputStream is = conn.getInputStream();
            // getParentFile returns null for a bare file name, so localPath must include a
            // directory.
            File parentFile = new File(localPath).getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            File file = new File(localPath);
            // Deleting an old file first means no leftover bytes survive when the new download is
            // shorter.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[1024];
            boolean completed = false;
            do {
                int numRead = is.read(buf);
                // Sent after every read, including the last one. For example, a 2048-byte body
                // read in full buffers reports "1024&2048" twice and then "-1&2048". The length is
                // -1 when the server sends none.
                Message msg = handler.obtainMessage();
                msg.obj = numRead + "&" + length;
                msg.what = 1;
                handler.sendMessage(msg);
                // End of stream ends the loop as completed. If the loop instead exits because
                // stopped is set, completed stays false and neither 2 nor 5 is sent.
                if (numRead <= 0) {
                    completed = true;
                    break;
                }
                digest.update(buf, 0, numRead);
                fos.write(buf, 0, numRead);
            } while (!stopped);
            fos.close();
            is.close();
            if (completed) {
                // A null or blank md5 skips the check. Otherwise the comparison trims spaces and
                // ignores case, so an uppercase expected digest matches toHex's lowercase output.
                if (md5 != null && md5.trim().length() > 0
                        && !md5.trim().equalsIgnoreCase(toHex(digest.digest()))) {
                    file.delete();
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether in connecting, in I/O or in getting the MD5 provider, reports
            // 5, the same code as a digest mismatch.
            handler.sendEmptyMessage(5);
        }
        return null;
    }

    /**
     * Writes two lowercase hex digits per byte. Masking with 0xff turns a byte such as -1 into
     * 255, which prints as "ff" rather than a sign-extended value.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
