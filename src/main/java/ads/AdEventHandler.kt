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

        // Binary search over the newline-separated entries of [input] for the labels in [list], starting at label [pos].
        fun binarySearch(input: ByteArray, list: Array<ByteArray>, pos: Int): String? {
            var low = 0
            var high = input.size
            while (low < high) {
                // Mid may land inside an entry, so it steps back to the newline before it; with no
                // earlier newline it stops at -1 and the entry starts at index 0.
                var mid = (low + high) / 2
                while (mid > -1 && input[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                // Starts at 1, so an entry is taken to hold at least one byte before its newline.
                var len = 1
                while (input[start + len] != '\n'.code.toByte()) {
                    len++
                }
                val end = start + len
                val strLen = end - start
                var batch = pos
                var rotation = false
                var byteIndex = 0
                var compared = 0
                var diff = 0
                // Walks the key and the entry together until a byte differs, the entry runs out,
                // or the last label runs out.
                while (true) {
                    val char: Int
                    // When one label is used up, a single '.' is compared before the first byte of
                    // the next label.
                    if (rotation) {
                        char = 46 // '.'
                        rotation = false
                    } else {
                        char = list[batch][byteIndex].toInt() and 0xff
                    }
                    val inputChar = input[start + compared]
                    diff = char - (inputChar.toInt() and 0xff)
                    if (diff != 0) break
                    compared++
                    byteIndex++
                    if (compared == strLen) break
                    if (list[batch].size != byteIndex) continue
                    if (batch == list.size - 1) break
                    batch++
                    rotation = true
                    // Set to -1 so that the increment after the '.' comparison lands on byte 0 of
                    // the new label.
                    byteIndex = -1
                }
                // A positive diff means the key sorts after this entry, so the search moves past
                // its newline. A negative diff means the key sorts before it, so the upper bound
                // drops to mid.
                if (diff >= 0) {
                    if (diff > 0) {
                        low = end + 1
                        continue
                    }
                    // With no differing byte, the shorter side decides the order. Key bytes left
                    // over mean the key is longer and sorts after; entry bytes left over mean the
                    // key is a prefix and sorts before.
                    val chars = strLen - compared
                    var remaining = list[batch].size - byteIndex
                    for (e in batch + 1 until list.size) {
                        remaining += list[e].size
                    }
                    if (remaining >= chars) {
                        // Only an exact match of equal length returns the entry, decoded as UTF-8.
                        if (remaining <= chars) {
                            val c = StandardCharsets.UTF_8
                            return String(input, start, strLen, c)
                        }
                        low = end + 1
                        continue
                    }
                }
                high = mid
            }
            return null
        }

        /**
         * Returns a copy of the response with its body set to null, leaving the original
         * untouched. A null response, or one that already has no body, comes back as it is.
         */
        fun stripResponseBody(response: Response?): Response? {
            if (response != null) {
                val body = response.body
                if (body != null) {
                    val builder = response.newBuilder()
                    val stripped = builder.body(null)
                    return stripped.build()
                }
            }
            return response
        }

        /**
         * HTTP/1.0 is dropped and each remaining protocol is turned into its string form, keeping
         * the input order.
         */
        fun toProtocolStrings(protocols: List<Protocol>): ArrayList<String> {
            
            val filtered = ArrayList<Protocol>()
            val tmp = protocols.iterator()
            while (tmp.hasNext()) {
                val p = tmp.next()
                if (p != Protocol.HTTP_1_0) {
                    filtered.add(p)
                }
            }
            val result = ArrayList<String>(filtered.size)
            for (item in filtered) {
                result.add(item.toString())
            }
            return result
        }

        /**
         * Each protocol name is written as one length byte followed by its UTF-8 bytes. For
         * example, "h2" becomes 0x02 'h' '2'. A name longer than 255 bytes would not fit in the
         * single length byte.
         */
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val builder = Buffer()
            val strings = toProtocolStrings(protocols)
            for (s in strings) {
                builder.writeByte(s.length)
                builder.writeUtf8(s)
            }
            val bytes = builder.readByteArray()
            return bytes
        }
        
        fun isDalvik(): Boolean {
            val vm = System.getProperty("java.vm.name")
            return "Dalvik" == vm
        }

        /**
         * Returns false for the hop-by-hop header names listed here, compared without case, and
         * true for any other name.
         */
        fun isEndToEndHeader(name: String): Boolean {
            val equal1 = "Connection".equals(name, ignoreCase = true)
            if (!equal1) {
                val equal2 = "Keep-Alive".equals(name, ignoreCase = true)
                if (!equal2) {
                   val equal3 = "Proxy-Authenticate".equals(name, ignoreCase = true)
                   if (!equal3) {
                       val equal4 = "Proxy-Authorization".equals(name, ignoreCase = true)
                       if (!equal4) {
                           val equal5 = "TE".equals(name, ignoreCase = true)
                           if (!equal5) {
                               val equal6 = "Trailers".equals(name, ignoreCase = true)
                               if (!equal6) {
                                   val equal7 = "Transfer-Encoding".equals(name, ignoreCase = true)
                                   if (!equal7) {
                                       val equal8 = "Upgrade".equals(name, ignoreCase = true)
                                       if (!equal8) return true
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
     * Does nothing, so the key bytes and value never reach the digest.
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
     * A false result alone is not an error: a file that was already gone counts as deleted. It
     * only throws when the file still exists afterwards.
     */
    fun delete(file: File) {
        val deleted = file.delete()
        if (!deleted && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    /**
     * Only the byte range of the descriptor is given, so media packed inside a larger asset file
     * can be read in place.
     */
    override fun initialize(r: MediaMetadataRetriever, source: Any?) {
        val fd = source as AssetFileDescriptor
        r.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    /**
     * Deletes everything below path, children first, since File.delete fails on a directory that
     * is not empty. Path itself is kept. A null listing, meaning not a directory or not readable,
     * throws.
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
        val ex = file.exists()
        return ex
    }

    /**
     * The target is removed first because renameTo may fail when the target already exists. A
     * target that cannot be removed throws before any rename is tried.
     */
    fun rename(source: File, target: File) {
        delete(target)
        val rename = source.renameTo(target)
        if (!rename) {
            val sb = StringBuilder()
            sb.append("failed to rename ")
            sb.append(source)
            sb.append(" to ")
            sb.append(target)
            throw IOException(sb.toString())
        }
    }

    /**
     * Opening can fail because the parent directory is missing, so the directories are created and
     * the open is tried once more. Any second failure is passed on to the caller.
     */
    fun sink(file: File): Sink {
        try {
            val input = file.sink()
            return input
        } catch (e: FileNotFoundException) {
            file.parentFile.mkdirs()
            val output = file.sink()
            return output
        }
    }

    override fun onFailure(call: Call, e: IOException) {
    }

    /**
     * Any successful response marks the advert as loaded. Failures and unsuccessful responses
     * leave the flag as it was.
     */
    override fun onResponse(call: Call, response: Response) {
        val success = response.isSuccessful
        response.close()
        if (success) {
            MyApplication.advertLoaded = true
        }
    }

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
        // Kind 20 reports the fixed name "FileSystem.SYSTEM"; other kinds use the default object
        // string.
        val res = if (kind == 20) "FileSystem.SYSTEM" else super.toString()
        return res
    }
}
