package app.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.UUID;

/**
 * POST of a multipart/form-data body: one part per text field, then the file under fileField
 * with its name and MIME type. The answer is delivered as text (UTF-8 unless the server names
 * another charset).
 */
public class MultipartRequest extends Request<String> {

    private static final String LINE_END = "\r\n";

    private final Map<String, String> fields;

    private final String fileField;

    private final File file;

    private final String mimeType;

    private final Response.Listener<String> listener;

    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartRequest(String url, Map<String, String> fields, String fileField, File file,
                            String mimeType, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.fields = fields;
        this.fileField = fileField;
        this.file = file;
        this.mimeType = mimeType;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** Builds the whole body in memory; a file that cannot be read fails the request. */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (fields != null) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    write(out, "--" + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END);
                    write(out, LINE_END);
                    write(out, field.getValue() + LINE_END);
                }
            }
            if (file != null) {
                write(out, "--" + boundary + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + fileField
                        + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                write(out, "Content-Type: " + mimeType + LINE_END);
                write(out, LINE_END);
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                }
                write(out, LINE_END);
            }
            write(out, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-8");
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
