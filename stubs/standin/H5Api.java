/*
 * Stand-in for the maker's upload endpoint that H5 pages name for their images and recordings
 * (BitmapUpload, RecordUpload), which cannot be had: /h5/upload takes the file as Base64 in the
 * form field "file" and answers its size and MD5, with the form's other fields, as the data.
 */
package standin;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

public class H5Api {

    static void register() {
        Server.route("/h5/upload", exchange -> {
            Map<String, String> p = Server.params(exchange);
            String file = p.remove("file");
            JSONObject answer = new JSONObject();
            try {
                if (file == null || file.isEmpty()) {
                    answer.put("status", 0).put("msg", "no file");
                } else {
                    byte[] bytes = Base64.getDecoder().decode(file);
                    String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
                    answer.put("status", 1).put("msg", "ok")
                            .put("data", new JSONObject(p).put("size", bytes.length).put("md5", md5));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Server.answer(exchange, 200, answer.toString());
        });
    }
}
