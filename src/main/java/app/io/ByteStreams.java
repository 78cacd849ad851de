/*
 * Reads an InputStream to its end into one byte array. readChunks fills a queue of chunks that
 * grow from 128 bytes, and concatBuffers joins them into an array exactly as long as the bytes
 * read. Input longer than 2147483639 bytes ends in OutOfMemoryError. NULL_OUTPUT discards every
 * write but still checks its arguments.
 */
package app.io;

import com.google.common.base.Preconditions;
import com.google.common.math.IntMath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public abstract class ByteStreams {

    private static final OutputStream NULL_OUTPUT = new OutputStream() {
        @Override public void write(int b) {}

        @Override public void write(byte[] b) {
            Preconditions.checkNotNull(b);
        }

        @Override public void write(byte[] b, int off, int len) {
            Preconditions.checkNotNull(b);
            // Throws IndexOutOfBoundsException unless off and off + len lie within b. For example,
            // off 2 with len 5 on a 4-byte array throws.
            Preconditions.checkPositionIndexes(off, off + len, b.length);
        }

        @Override public String toString() {
            return "ByteStreams.nullOutputStream()";
        }
    };

    private static byte[] concatBuffers(Queue<byte[]> bufs, int totalLen) {
        if (bufs.isEmpty()) {
            return new byte[0];
        }

        byte[] first = bufs.remove();
        // When exactly one chunk was filled, for example 128 bytes followed by end of stream, the
        // first chunk is returned without copying.
        if (first.length == totalLen) {
            return first;
        } else {
            int remaining = totalLen - first.length;

            // Example: 700 bytes arrive as a full 128 chunk, a full 512 chunk and 60 bytes of a
            // 2048 chunk. The 512 land at offset 128 and the 60 at 640. Empty input copies to
            // length 0, which gives an empty array.
            byte[] result = Arrays.copyOf(first, totalLen);
            int off = remaining;
            while (off > 0) {
                byte[] buf = bufs.remove();
                int end = Math.min(off, buf.length);

                System.arraycopy(buf, 0, result, totalLen - off, end);
                off -= end;
            }
            return result;
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        Preconditions.checkNotNull(in);
        return readChunks(in, new ArrayDeque<>(20), 0);
    }

    private static byte[] readChunks(InputStream in, Queue<byte[]> bufs, int totalLen) throws IOException {
        // With totalLen 0 this starts at 128.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(totalLen) * 2));

        while (totalLen < 2147483639) {
            // The last chunk is shrunk so the total never passes the cap.
            int nextChunkSize = Math.min(bufSize, 2147483639 - totalLen);

            byte[] buf = new byte[nextChunkSize];
            bufs.add(buf);

            int off = 0;
            while (off < buf.length) {

                int r = in.read(buf, off, buf.length - off);
                if (r == -1) {
                    return concatBuffers(bufs, totalLen);
                }
                off += r;
                totalLen += r;
            }

            // Chunks grow fourfold while small, then double.
            bufSize = IntMath.saturatedMultiply(bufSize, bufSize < 4096 ? 4 : 2);
        }

        // At the cap, one probe byte decides: end of stream returns the full array, and any
        // further byte throws.
        if (in.read() == -1) {
            return concatBuffers(bufs, 2147483639);
        }

        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

}
