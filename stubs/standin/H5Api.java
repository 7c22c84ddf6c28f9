/*
 * Stand-in for the maker's upload endpoint that H5 pages name for their images and recordings
 * (BitmapUpload, RecordUpload), which cannot be had: /h5/upload takes the file as Base64 in the
 * form field "file" and answers its size and MD5, with the form's other fields, as the data.
 */
package standin;

import org.json.JSONObject;

import java.util.Base64;

public class H5Api {

    static void register() {
        Server.route("/h5/upload", (exchange, p) -> {
            String file = p.remove("file");
            if (Server.empty(file)) {
                return Server.json("status", 0, "msg", "no file");
            }
            byte[] bytes = Base64.getDecoder().decode(file);
            return Server.json("status", 1, "msg", "ok", "data", new JSONObject(p).put("size", bytes.length).put("md5", Server.md5(bytes)));
        });
    }
}
