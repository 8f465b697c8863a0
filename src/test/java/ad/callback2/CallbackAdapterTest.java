package ad.callback2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import header.EndOfStreamException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallbackAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * getByAddress builds the loopback address without any lookup, so the tests never depend on
     * the resolver.
     */
    private static final InetAddress LOCAL = address("local");
    /**
     * Every host resolves to LOCAL.
     */
    private static final Dns DNS = host -> Collections.singletonList(LOCAL);

    /**
     * Slot 0 receives the host:port the default authenticator was asked about, and slot 1 receives
     * the requestor type.
     */
    private final String[] asked = new String[2];

    private static InetAddress address(String host) {
        try {
            return InetAddress.getByAddress(host, new byte[] {127, 0, 0, 1});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Installs a JVM-wide default authenticator. With withCredentials false it answers null,
     * meaning no credentials.
     */
    private void answer(boolean withCredentials) {
        java.net.Authenticator.setDefault(new java.net.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                asked[0] = getRequestingHost() + ":" + getRequestingPort();
                asked[1] = getRequestorType().toString();
                return withCredentials ? new PasswordAuthentication("user", "pass".toCharArray()) : null;
            }
        });
    }

    @After
    public void tearDown() {
        // The default authenticator is global state, so clearing it keeps one test's answer from
        // reaching the next.
        java.net.Authenticator.setDefault(null);
    }

    /**
     * The URL has no port, so the authenticator sees the default port 80.
     */
    private static Response challenge(int code, String header, String scheme) {
        Request request = new Request.Builder().url("http://h/").build();
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("auth")
                .header(header, scheme + " realm=\"r\"").build();
    }

    @Test
    public void authenticateAnswersBasicServerChallenges() throws IOException {
        answer(true);
        // With a null route, the host and port come from the request URL (h:80) and the requestor
        // is SERVER.
        Request retry = new CallbackAdapter(18, DNS).authenticate(null, challenge(401, "WWW-Authenticate", "Basic"));
        assertEquals("Basic dXNlcjpwYXNz", retry.header("Authorization"));
        assertEquals("h:80", asked[0]);
        assertEquals("SERVER", asked[1]);

        // A Bearer challenge is not answered, and neither is a Basic one when the authenticator
        // gives no credentials.
        assertNull(new CallbackAdapter(18, DNS).authenticate(null, challenge(401, "WWW-Authenticate", "Bearer")));
        answer(false);
        assertNull(new CallbackAdapter(18, DNS).authenticate(null, challenge(401, "WWW-Authenticate", "Basic")));
    }

    @Test
    public void authenticateAnswersProxyChallengesForTheProxy() throws IOException {
        answer(true);
        java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(address("proxy"), 8080));
        Address address = new Address("h", 80, DNS, SocketFactory.getDefault(), null, null, null,
                Authenticator.NONE, proxy, List.of(Protocol.HTTP_1_1), List.of(ConnectionSpec.CLEARTEXT),
                ProxySelector.getDefault());
        Route route = new Route(address, proxy, new InetSocketAddress(LOCAL, 8080));
        // For a 407 on a route through an HTTP proxy, the proxy's host and port are asked for. The
        // credentials go into Proxy-Authorization only.
        Request retry = new CallbackAdapter(18, null).authenticate(route, challenge(407, "Proxy-Authenticate", "Basic"));
        assertEquals("Basic dXNlcjpwYXNz", retry.header("Proxy-Authorization"));
        assertNull(retry.header("Authorization"));
        assertEquals("proxy:8080", asked[0]);
        assertEquals("PROXY", asked[1]);
    }

    @Test
    public void resolveInetAddressPicksDnsOrProxy() throws IOException {
        HttpUrl url = HttpUrl.get("http://h/");
        // NO_PROXY sends the URL host through DNS. An HTTP proxy returns the proxy's own address
        // instead.
        assertSame(LOCAL, CallbackAdapter.resolveInetAddress(java.net.Proxy.NO_PROXY, url, DNS));
        InetAddress proxyAddress = address("proxy");
        java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyAddress, 8080));
        assertSame(proxyAddress, CallbackAdapter.resolveInetAddress(proxy, url, DNS));
    }

    @Test
    public void encodeCopiesTheStreamWithAPooledBuffer() throws IOException {
        // Seeds the pool with one 65536-byte array, so the test can check that encode borrows and
        // returns that same array.
        LruArrayPool pool = new LruArrayPool();
        byte[] pooled = pool.get(65536, byte[].class);
        pool.put(pooled);
        // 70000 bytes exceeds one 65536-byte buffer, so a second pass is needed. The final byte of
        // 7 shows the tail was written.
        byte[] data = new byte[70000];
        data[69999] = 7;
        File file = tmp.newFile("out");
        assertTrue(new CallbackAdapter(0, pool).encode(new ByteArrayInputStream(data), file, new Options()));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // Getting the same array back means encode returned its buffer to the pool.
        assertSame(pooled, pool.get(65536, byte[].class));

        // A directory cannot be written as a file. encode reports this as false instead of
        // throwing.
        assertFalse(new CallbackAdapter(0, pool).encode(new ByteArrayInputStream(data), tmp.getRoot(), new Options()));
    }

    @Test
    public void skipStopsAtTheEndAndIgnoresNegativeCounts() throws IOException {
        ByteArrayInputStream stream = new ByteArrayInputStream(new byte[] {1, 2, 3, 4});
        // A negative count skips nothing and leaves all 4 bytes available.
        assertEquals(0L, new CallbackAdapter(0, stream).skip(-1));
        assertEquals(4, stream.available());
        // Asking for 10 of 4 bytes returns 4, the number actually skipped.
        assertEquals(4L, new CallbackAdapter(0, stream).skip(10));
    }

    @Test
    public void readsBigEndianShortsAndFailsAtTheEnd() throws IOException {
        CallbackAdapter reader = new CallbackAdapter(0, new ByteArrayInputStream(new byte[] {0x12, 0x34}));
        // 0x12, 0x34 read big-endian give 0x1234 = 4660.
        assertEquals(4660, reader.readUnsignedShort());
        // Both bytes are consumed, so the next read throws instead of returning -1.
        assertThrows(EndOfStreamException.class, reader::readUnsignedByte);
    }

    public static class Plain {
    }

    /**
     * Its constructor throws, which lets the test check how construct wraps the failure.
     */
    public static class Failing {
        public Failing() {
            throw new IllegalStateException("boom");
        }
    }

    /**
     * Cannot be instantiated, so the wrapped cause is an InstantiationException.
     */
    public abstract static class Abstract {
    }

    /**
     * Its constructor is private, and construct must end in an AssertionError for it.
     */
    public static class Hidden {
        private Hidden() {
        }
    }

    @Test
    public void constructCallsTheNoArgConstructor() throws NoSuchMethodException {
        assertEquals(Plain.class, new CallbackAdapter(24, Plain.class.getDeclaredConstructor()).construct().getClass());

        java.lang.reflect.Constructor<?> failing = Failing.class.getDeclaredConstructor();
        RuntimeException e = assertThrows(RuntimeException.class, () -> new CallbackAdapter(24, failing).construct());
        // The message names the constructor, and the original exception is kept as the cause.
        assertEquals("Failed to invoke " + failing + " with no args", e.getMessage());
        assertEquals("boom", e.getCause().getMessage());

        assertTrue(assertThrows(RuntimeException.class,
                () -> new CallbackAdapter(24, Abstract.class.getDeclaredConstructor()).construct()).getCause()
                instanceof InstantiationException);
        assertThrows(AssertionError.class, () -> new CallbackAdapter(24, Hidden.class.getDeclaredConstructor()).construct());
    }

    @Test
    public void constructMakesEmptyEnumSets() {
        // The anonymous TypeToken subclass keeps the full generic type EnumSet<TimeUnit> at
        // runtime.
        Type timeUnits = new TypeToken<EnumSet<TimeUnit>>() { }.getType();
        EnumSet<?> set = (EnumSet<?>) new CallbackAdapter(0, timeUnits).construct();
        assertTrue(set.isEmpty());
        // The complement of the empty set holds every TimeUnit, which proves the element type is
        // TimeUnit.
        assertEquals(TimeUnit.values().length, EnumSet.complementOf((EnumSet) set).size());

        // A raw EnumSet and EnumSet<?> carry no concrete element type. Both are rejected with the
        // type named in the message.
        assertEquals("Invalid EnumSet type: " + EnumSet.class,
                assertThrows(JsonIOException.class, () -> new CallbackAdapter(0, EnumSet.class).construct()).getMessage());
        Type wildcard = new TypeToken<EnumSet<?>>() { }.getType();
        assertEquals("Invalid EnumSet type: " + wildcard,
                assertThrows(JsonIOException.class, () -> new CallbackAdapter(0, wildcard).construct()).getMessage());
    }

    @Test
    public void buildGivesDataUrlAndHttpLoaders() {
        MultiModelLoaderFactory factory = new MultiModelLoaderFactory(new Pools.SimplePool<>(1));
        // Only the first argument differs between these two calls: 12 yields the data-URL loader
        // and 16 the HTTP loader.
        ModelLoader dataLoader = new CallbackAdapter(12).build(factory);
        assertTrue(dataLoader instanceof DataUrlLoader);
        assertTrue(dataLoader.handles("data:image/png;base64,aGk="));
        ModelLoader httpLoader = new CallbackAdapter(16).build(factory);
        assertTrue(httpLoader instanceof HttpGlideUrlLoader);
        assertTrue(httpLoader.handles(new GlideUrl("http://h/")));
    }
}
