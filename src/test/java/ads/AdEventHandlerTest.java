package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdEventHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final AdEventHandler files = new AdEventHandler(20);

    private static byte[][] labels(String... parts) {
        byte[][] out = new byte[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            out[i] = parts[i].getBytes(StandardCharsets.UTF_8);
        }
        return out;
    }

    @Test
    public void binarySearchFindsOnlyWholeEntries() {
        byte[] list = "ac\nco.uk\ncom\nnet\norg\n".getBytes(StandardCharsets.UTF_8);
        AdEventHandler.Companion h = AdEventHandler.Companion;
        assertEquals("com", h.binarySearch(list, labels("com"), 0));
        assertEquals("co.uk", h.binarySearch(list, labels("co", "uk"), 0));
        assertEquals("co.uk", h.binarySearch(list, labels("www", "co", "uk"), 1));
        assertNull(h.binarySearch(list, labels("xyz"), 0));
        assertNull(h.binarySearch(list, labels("co"), 0));
        assertNull(h.binarySearch(list, labels("comm"), 0));
    }

    @Test
    public void stripResponseBodyCopiesWithoutTheBody() {
        Request request = new Request.Builder().url("http://h/").build();
        Response withBody = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(203).message("m").header("X-A", "1").body(ResponseBody.create("b", null)).build();
        Response stripped = AdEventHandler.Companion.stripResponseBody(withBody);
        assertNotSame(withBody, stripped);
        assertNull(stripped.body());
        assertEquals(203, stripped.code());
        assertEquals("1", stripped.header("X-A"));
        assertTrue(withBody.body() != null);

        Response bare = stripped;
        assertSame(bare, AdEventHandler.Companion.stripResponseBody(bare));
        assertNull(AdEventHandler.Companion.stripResponseBody(null));
    }

    @Test
    public void protocolsDropHttp10AndEncodeWithLengthBytes() {
        assertEquals(Arrays.asList("http/1.1", "h2"), AdEventHandler.Companion.toProtocolStrings(
                Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_1_1, Protocol.HTTP_2)));
        byte[] expected = "\u0008http/1.1\u0002h2".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(expected, AdEventHandler.Companion.encodeProtocols(
                Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_1_1, Protocol.HTTP_2)));
    }

    @Test
    public void hopByHopHeadersAreNotEndToEnd() {
        assertTrue(AdEventHandler.Companion.isEndToEndHeader("Content-Type"));
        for (String name : new String[] {"connection", "Keep-Alive", "Proxy-Authenticate", "Proxy-Authorization",
                "te", "Trailers", "Transfer-Encoding", "UPGRADE"}) {
            assertFalse(name, AdEventHandler.Companion.isEndToEndHeader(name));
        }
        assertFalse(AdEventHandler.Companion.isDalvik());
    }

    @Test
    public void deleteToleratesMissingFilesButNotStuckOnes() throws IOException {
        File file = tmp.newFile("a");
        files.delete(file);
        assertFalse(file.exists());
        files.delete(file);

        File dir = tmp.newFolder("full");
        new File(dir, "x").createNewFile();
        assertEquals("failed to delete " + dir,
                assertThrows(IOException.class, () -> files.delete(dir)).getMessage());
    }

    @Test
    public void deleteContentsEmptiesTheTreeAndKeepsTheRoot() throws IOException {
        File root = tmp.newFolder("root");
        File sub = new File(root, "sub");
        sub.mkdir();
        new File(sub, "deep").createNewFile();
        new File(root, "top").createNewFile();
        files.deleteContents(root);
        assertTrue(root.isDirectory());
        assertEquals(0, root.list().length);

        File plain = tmp.newFile("plain");
        assertEquals("not a readable directory: " + plain,
                assertThrows(IOException.class, () -> files.deleteContents(plain)).getMessage());
    }

    @Test
    public void renameReplacesTheTarget() throws IOException {
        File a = tmp.newFile("a");
        File b = tmp.newFile("b");
        Files.write(a.toPath(), "new".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        files.rename(a, b);
        assertFalse(a.exists());
        assertEquals("new", new String(Files.readAllBytes(b.toPath()), StandardCharsets.UTF_8));

        File missing = new File(tmp.getRoot(), "missing");
        assertEquals("failed to rename " + missing + " to " + b,
                assertThrows(IOException.class, () -> files.rename(missing, b)).getMessage());
    }

    @Test
    public void sinkCreatesMissingFolders() throws IOException {
        File file = new File(tmp.getRoot(), "x/y/z.txt");
        BufferedSink sink = Okio.buffer(files.sink(file));
        sink.writeUtf8("hi");
        sink.close();
        assertTrue(files.exists(file));
        assertEquals("hi", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void initializeReadsTheDescriptorsRange() throws IOException {
        FileDescriptor descriptor = new FileDescriptor();
        AssetFileDescriptor asset = new AssetFileDescriptor(new ParcelFileDescriptor((ParcelFileDescriptor) null), 12, 34) {
            @Override
            public FileDescriptor getFileDescriptor() {
                return descriptor;
            }
        };
        Object[] seen = new Object[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever() {
            @Override
            public void setDataSource(FileDescriptor fd, long offset, long length) {
                seen[0] = fd;
                seen[1] = offset;
                seen[2] = length;
            }
        };
        new AdEventHandler(0).initialize(retriever, asset);
        assertSame(descriptor, seen[0]);
        assertEquals(12L, seen[1]);
        assertEquals(34L, seen[2]);
    }
}
