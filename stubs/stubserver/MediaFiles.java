/*
 * Part of the stand-in server (see StubServer): serves the media files the data names, generated on request.
 * Images are small solid PNG bytes whose colour comes from the name; videos are a short MP4-like byte file.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class MediaFiles {

    private MediaFiles() {
    }

    static StubServer.Reply serve(StubServer.Request request) throws IOException {
        String name = request.path.substring("/media/".length());
        if (name.isEmpty() || name.contains("/")) {
            return StubServer.Reply.notFound();
        }
        if (name.endsWith(".mp4")) {
            return new StubServer.Reply(200, "video/mp4", video(name));
        }
        // Any name not ending in .mp4, whether or not the data mentions it and whatever its
        // extension, gets a PNG made up on the spot and coloured from its hashCode, whereas a real
        // media host answers 404 for a file it does not have.
        return new StubServer.Reply(200, "image/png", png(name.hashCode()));
    }

    /** An "ftyp" box followed by a "free" box holding the name, 2 KB in all. */
    private static byte[] video(String name) {
        byte[] out = new byte[2048];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, out, 0, head.length);
        int free = out.length - head.length;
        out[24] = (byte) (free >>> 24);
        out[25] = (byte) (free >>> 16);
        out[26] = (byte) (free >>> 8);
        out[27] = (byte) free;
        out[28] = 'f';
        out[29] = 'r';
        out[30] = 'e';
        out[31] = 'e';
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(n, 0, out, 32, Math.min(n.length, out.length - 32));
        return out;
    }

    /** A 16x16 RGB PNG in one colour. */
    private static byte[] png(int seed) throws IOException {
        int w = 16;
        byte r = (byte) (64 + (seed & 0x7f)), g = (byte) (64 + ((seed >> 8) & 0x7f)), b = (byte) (64 + ((seed >> 16) & 0x7f));
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = r;
                raw[row + 2 + x * 3] = g;
                raw[row + 3 + x * 3] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[4096];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
