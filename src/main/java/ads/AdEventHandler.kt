/*
 * Gathers lookup, HTTP and file helpers in one handler class whose behavior is picked by the
 * constructor's kind value. The companion holds shared state (prefs, instance) and stateless
 * helpers: a binary search over a sorted newline-separated byte table, response-body stripping,
 * protocol list encoding and a hop-by-hop header test. Instance methods serve the implemented
 * interfaces. construct and toString branch on kind, and create hands out SHA-256 digest wrappers.
 * The file methods wrap java.io.File calls so that failures surface as IOException. onResponse
 * sets MyApplication.advertLoaded on a successful reply, while the failure and video callbacks do
 * nothing.
 */
package ads

import adsdk.AdEventListener

import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever

import cache.CacheCallback
import cache.CacheKeyUpdater

import com.example.framework.manage.MyApplication
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

import digest.DigestContainer

import instances.InstanceConstructor

import files.FileOperations

import handler.BaseHandler

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashSet
import java.util.TreeMap

import media.MediaInitializer

import pool.PoolFactory
import pool.PoolResetter

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Protocol
import okhttp3.Response

import okio.Buffer
import okio.Sink
import okio.sink

import detect.DetectTask
import com.google.gson.internal.LinkedTreeMap

class AdEventHandler(val kind: Int) : PoolFactory, CacheKeyUpdater,
    AdEventListener, Callback, CacheCallback, NativeExpressMediaListener,
    MediaInitializer, PoolResetter, BaseHandler, FileOperations, InstanceConstructor, DetectTask {

    companion object {
        @JvmField
        var prefs: SharedPreferences? = null
        var instance: AdEventHandler? = null

        // Binary search over the newline-separated entries of [input] for the labels in [labels], starting at label [firstLabel].
        fun binarySearch(input: ByteArray, labels: Array<ByteArray>, firstLabel: Int): String? {
            // low and high are byte offsets into input, not entry indexes, and each probe widens
            // mid to the whole line around it. Entries must be sorted by unsigned byte value, and
            // input must end with a newline because the forward scan has no bound check. Example:
            // input "a\nb\nc\n" with labels ["b"]. mid 3 probes "c", and 'b' < 'c' sets high to 3.
            // mid 1 then probes "b", every byte matches with nothing left on either side, and "b"
            // is returned.
            var low = 0
            var high = input.size
            while (low < high) {
                var mid = (low + high) / 2
                // Walks back to the newline before mid; if input[mid] is itself a newline the next
                // line is probed, and at the start mid stops at -1 so start becomes 0.
                while (mid > -1 && input[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                // len starts at 1 because the byte at start belongs to the entry, so every entry
                // is taken to hold at least one byte before its newline.
                var len = 1
                while (input[start + len] != '\n'.code.toByte()) {
                    len++
                }
                val end = start + len
                val entryLen = end - start
                // The key is the labels from firstLabel on, joined by dots; dotPending feeds a
                // single '.' between labels without building a joined copy.
                var label = firstLabel
                var dotPending = false
                var byteIndex = 0
                var compared = 0
                var diff = 0
                while (true) {
                    val char: Int
                    if (dotPending) {
                        char = '.'.code
                        dotPending = false
                    } else {
                        // Bytes are masked to 0..255 on both sides, so the comparison is unsigned.
                        char = labels[label][byteIndex].toInt() and 0xff
                    }
                    val entryByte = input[start + compared]
                    // diff is key byte minus entry byte: negative means the key sorts before this
                    // entry, positive means after it.
                    diff = char - (entryByte.toInt() and 0xff)
                    if (diff != 0) break
                    compared++
                    byteIndex++
                    if (compared == entryLen) break
                    // When the current label is used up, step to the next one; byteIndex is set to
                    // -1 so the increment after the dot comparison brings it to 0.
                    if (labels[label].size != byteIndex) continue
                    // A break here with diff 0 means the whole key was consumed while the entry
                    // still has bytes left.
                    if (label == labels.size - 1) break
                    label++
                    dotPending = true
                    byteIndex = -1
                }
                if (diff >= 0) {
                    if (diff > 0) {
                        low = end + 1
                        continue
                    }
                    // All compared bytes were equal, so the shorter side sorts first. keyLeft sums
                    // the unread bytes of the current and later labels. Fewer key bytes than entry
                    // bytes sends the search left, more sends it right, and an exact tie returns
                    // the entry text.
                    val entryLeft = entryLen - compared
                    var keyLeft = labels[label].size - byteIndex
                    for (next in label + 1 until labels.size) {
                        keyLeft += labels[next].size
                    }
                    if (keyLeft >= entryLeft) {
                        if (keyLeft <= entryLeft) {
                            val charset = StandardCharsets.UTF_8
                            return String(input, start, entryLen, charset)
                        }
                        low = end + 1
                        continue
                    }
                }
                // high takes the newline offset before the probed entry, so later probes see only
                // earlier lines; if mid was -1 the loop ends.
                high = mid
            }
            return null
        }

        /**
         * Returns a copy of the response with its body removed, or the same object when the
         * response is null or has no body; the original body is not closed here.
         */
        fun stripResponseBody(response: Response?): Response? {
            if (response != null) {
                if (response.body != null) {
                    return response.newBuilder().body(null).build()
                }
            }
            return response
        }

        /**
         * Drops HTTP_1_0 entries and turns the rest into their protocol strings in input order; an
         * empty or all-HTTP_1_0 list gives an empty result.
         */
        fun toProtocolStrings(protocols: List<Protocol>): ArrayList<String> {
            val filtered = ArrayList<Protocol>()
            val iterator = protocols.iterator()
            while (iterator.hasNext()) {
                val protocol = iterator.next()
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val result = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                result.add(protocol.toString())
            }
            return result
        }

        /**
         * Writes each name as one length byte followed by its UTF-8 bytes, back to back. For
         * example, [HTTP_1_1, HTTP_2] yields 8, "http/1.1", 2, "h2". writeByte keeps only the low
         * 8 bits of the length.
         */
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer()
            val names = toProtocolStrings(protocols)
            for (name in names) {
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            return buffer.readByteArray()
        }

        /**
         * True only when the java.vm.name system property is exactly "Dalvik"; a missing property
         * gives false.
         */
        fun isDalvik(): Boolean {
            val vmName = System.getProperty("java.vm.name")
            return "Dalvik" == vmName
        }

        /**
         * Returns false for the eight hop-by-hop header names, compared ignoring case, and true
         * for any other name, such as Content-Type.
         */
        fun isEndToEndHeader(name: String): Boolean {
            val isConnection = "Connection".equals(name, ignoreCase = true)
            if (!isConnection) {
                val isKeepAlive = "Keep-Alive".equals(name, ignoreCase = true)
                if (!isKeepAlive) {
                    val isProxyAuthenticate = "Proxy-Authenticate".equals(name, ignoreCase = true)
                    if (!isProxyAuthenticate) {
                        val isProxyAuthorization = "Proxy-Authorization".equals(name, ignoreCase = true)
                        if (!isProxyAuthorization) {
                            val isTe = "TE".equals(name, ignoreCase = true)
                            if (!isTe) {
                                val isTrailers = "Trailers".equals(name, ignoreCase = true)
                                if (!isTrailers) {
                                    val isTransferEncoding = "Transfer-Encoding".equals(name, ignoreCase = true)
                                    if (!isTransferEncoding) {
                                        val isUpgrade = "Upgrade".equals(name, ignoreCase = true)
                                        if (!isUpgrade) return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * Adds nothing to the digest; keyBytes and value are ignored.
     */
    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
    }

    /**
     * Every kind gets a fresh SHA-256 digest wrapper. The unchecked
     * exception stands in for the checked one, since every Java platform must provide SHA-256.
     */
    override fun create(): Any {
        return try {
            DigestContainer(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun reset(item: Any?) {
    }

    /**
     * A file that is already gone is not an error: the exception is raised only when delete fails
     * and the file still exists.
     */
    fun delete(file: File) {
        val deleted = file.delete()
        if (!deleted && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    /**
     * source must be an AssetFileDescriptor, or the cast throws ClassCastException. Passing its
     * start offset and length limits the retriever to that slice of the underlying descriptor.
     */
    override fun initialize(retriever: MediaMetadataRetriever, source: Any?) {
        val descriptor = source as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Deletes depth-first: a subdirectory is emptied by recursion before its own delete, since
     * File.delete fails on a non-empty directory. A null listFiles result (not a directory, or
     * unreadable) becomes an IOException. The first failure throws and leaves the remaining
     * entries in place, and path itself is kept.
     */
    fun deleteContents(path: File) {
        val files = path.listFiles() ?: throw IOException("not a readable directory: $path")
        for (file in files) {
            if (file.isDirectory) {
                deleteContents(file)
            }
            val deleted = file.delete()
            if (!deleted) {
                throw IOException("failed to delete $file")
            }
        }
    }

    fun exists(file: File): Boolean {
        return file.exists()
    }

    /**
     * The target is deleted first so renameTo can replace an existing file, and a missing target
     * passes through delete without error. If the rename then fails, the target is already gone.
     */
    fun rename(source: File, target: File) {
        delete(target)
        val renamed = source.renameTo(target)
        if (!renamed) {
            val sb = StringBuilder()
            sb.append("failed to rename ")
            sb.append(source)
            sb.append(" to ")
            sb.append(target)
            throw IOException(sb.toString())
        }
    }

    /**
     * Opens a sink that writes over the file. On FileNotFoundException the parent directories are
     * created and the open is tried once more; a second failure propagates.
     */
    fun sink(file: File): Sink {
        try {
            return file.sink()
        } catch (e: FileNotFoundException) {
            file.parentFile.mkdirs()
            return file.sink()
        }
    }

    /**
     * Failures are ignored, so advertLoaded keeps whatever value it had.
     */
    override fun onFailure(call: Call, e: IOException) {
    }

    /**
     * The response is closed right after its status is read, so the body is never consumed. Only a
     * 2xx code sets MyApplication.advertLoaded, and nothing here clears it.
     */
    override fun onResponse(call: Call, response: Response) {
        val success = response.isSuccessful
        response.close()
        if (success) {
            MyApplication.advertLoaded = true
        }
    }

    /**
     * Video events from the native express ad are accepted and ignored.
     */
    override fun onVideoCached(ad: NativeExpressADView) {
    }

    override fun onVideoComplete(ad: NativeExpressADView) {
    }

    override fun onVideoError(ad: NativeExpressADView, error: AdError?) {
    }

    override fun onVideoInit(ad: NativeExpressADView) {
    }

    override fun onVideoLoading(ad: NativeExpressADView) {
    }

    override fun onVideoPageClose(ad: NativeExpressADView) {
    }

    override fun onVideoPageOpen(ad: NativeExpressADView) {
    }

    override fun onVideoPause(ad: NativeExpressADView) {
    }

    override fun onVideoReady(ad: NativeExpressADView, time: Long) {
    }

    override fun onVideoStart(ad: NativeExpressADView) {
    }

    /**
     * Kinds 24 to 26 give a sorted map, a LinkedTreeMap and an insertion-ordered set. Any other kind
     * gives a list.
     */
    override fun construct(): Any {
        return when(kind) {
            24 -> TreeMap<Any, Any?>()
            25 -> LinkedTreeMap<Any, Any?>()
            26 -> LinkedHashSet<Any>()
            else -> ArrayList<Any>()
        }
    }

    override fun toString(): String {
        // kind 20 reports a fixed name instead of the default class-and-hash text.
        return if (kind == 20) "FileSystem.SYSTEM" else super.toString()
    }
}
