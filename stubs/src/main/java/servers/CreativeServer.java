// Stand-in for the ad networks' creative servers: the images of native ads, which the ad SDKs'
// stand-ins point at (their creativeHost settings) and the app fetches through Volley.
package servers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * /creative?name=N&w=W&h=H answers a PNG of W x H pixels (1 to 2048 each) in one solid colour that
 * the name picks, and records the name and size asked for.
 */
public class CreativeServer {
    private static final int MAX_SIDE = 2048;

    public static void install(MakerServers servers) {
        servers.handle("/creative", "image/png", (query, body) -> {
            String name = query.get("name");
            int width = side(query.get("w"));
            int height = side(query.get("h"));
            MakerServers.record("creative " + name + " " + width + "x" + height);
            return png(width, height, name == null ? 0 : name.hashCode() | 0x404040);
        });
    }

    private static int side(String value) {
        int side = value == null ? 0 : Integer.parseInt(value);
        if (side < 1 || side > MAX_SIDE) {
            throw new IllegalArgumentException("size out of 1.." + MAX_SIDE + ": " + value);
        }
        return side;
    }

    /** A truecolour PNG of the size, every pixel of the RGB colour. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        Deflater deflater = new Deflater();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int y = 0; y < height; y++) {
            deflater.setInput(row);
            while (!deflater.needsInput()) {
                pixels.write(buffer, 0, deflater.deflate(buffer));
            }
        }
        deflater.finish();
        while (!deflater.finished()) {
            pixels.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(header);
        fields.writeInt(width);
        fields.writeInt(height);
        fields.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        stream.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        stream.write(typeBytes);
        stream.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        stream.writeInt((int) crc.getValue());
    }
}
