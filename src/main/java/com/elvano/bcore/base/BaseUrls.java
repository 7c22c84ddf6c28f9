package com.elvano.bcore.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrls {
    /**
     * 构造函数
     *
     */
    BaseUrls() {
    }

    /**
     * This is the parsed root of the last file read successfully, named by urlFile. A call for
     * another file reads that file in its place.
     */
    private JSONObject urlModule;
    private String urlFile;

    /**
     * 实例的内部实现
     *
     */
    private static class InstanceImpl {
        private static final BaseUrls mInstance = new BaseUrls();
    }

    /**
     * 获取实例
     */
    public static synchronized BaseUrls getInstance() {
        return InstanceImpl.mInstance;
    }


    /**
     * 获取assets下文本文件中的内容
     *
     * @param configFileName  文件名
     * @return 文件中的字符串
     */
    private String readFileToString(Context context, String configFileName) {
        // Lines are joined without separators, so the result is the file's JSON on a single line.
        // Any read error is swallowed, and the text gathered so far, possibly empty, is returned.
        StringBuffer buffer = new StringBuffer();
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(configFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = br.readLine();
            buffer.append(line);
            while (br.ready()) {
                line = br.readLine();
                line = ((line == null) ? "" : line);
                buffer.append(line);
            }
            br.close();
            is.close();
        } catch (Exception e) {
        }
        return buffer.toString();
    }

    /**
     * 读取assets下base_config.json中对应模块的配置
     *
     * @param module 模块名
     * @return 模块的配置，不存在时为null
     */
    public JSONObject getUrlConfig(Context context, String module) {
        return getUrlConfigByFile(context, module, "base_config.json");
    }

    /**
     * The root is cached before the module lookup. A missing module returns null but still fills
     * the cache. A parse failure leaves the cache as it was, so the next call reads the file again.
     */
    public JSONObject getUrlConfigByFile(Context context, String module, String fileName) {
        if (urlModule == null || !fileName.equals(urlFile)) {
            String jsonStr = readFileToString(context, fileName);
            if (TextUtils.isEmpty(jsonStr)) return null;
            try {
                urlModule = new JSONObject(jsonStr);
                urlFile = fileName;
                return urlModule.getJSONObject(module);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            try {
                return urlModule.getJSONObject(module);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

}
