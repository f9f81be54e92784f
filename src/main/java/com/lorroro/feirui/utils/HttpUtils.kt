/*
 * Wraps HttpURLConnection for blocking GET and POST calls that return the response body as a UTF-8
 * string. Both request methods follow one flow. For a path containing "https" they install a
 * process-wide default SSL socket factory backed by MyX509TrustManager, then open the connection,
 * copy the caller's headers onto it and branch on the status code. A 200 yields the body, a
 * 301/302/303 yields the Location header in place of a body, and any other status or an
 * IOException yields the string "-1". Callers must tell these three outcomes apart from the
 * returned text alone.
 */
package com.lorroro.feirui.utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object HttpUtils {
    /**
     * Trust manager that forwards every client check, server check and accepted-issuer query to
     * the platform's default X509TrustManager, so certificate chains are judged exactly as the
     * default trust store would judge them.
     */
    class MyX509TrustManager : X509TrustManager {
        // 使用系统默认的证书校验
        private val defaultTrustManager: X509TrustManager = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers
                .filterIsInstance<X509TrustManager>()
                .first()

        @Throws(CertificateException::class)
        override fun checkClientTrusted(
                chain: Array<X509Certificate>,
                authType: String
        ) {
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(
                chain: Array<X509Certificate>,
                authType: String
        ) {
            defaultTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager.acceptedIssuers
        }
    }

    /**
     * Plain GET with no query, no request headers and no response-header capture; it has the same
     * result contract as the four-argument overload.
     */
    operator fun get(path: String): String {
        return get(path, null, null, null)
    }

    /**
     * GET with a query string built from params by rebuildParams.
     */
    operator fun get(path: String, params: Map<String, String>): String {
        return get(path, params, null, null)
    }

    operator fun get(
            path: String,
            params: Map<String, String>?,
            reqHeaders: Map<String, String>?,
            respHeaders: MutableMap<String, String>?
    ): String {
        var inputStream: InputStream? = null
        var baos: ByteArrayOutputStream? = null
        var connection: HttpURLConnection? = null
        try {
            val customPath = path + if (params == null) "" else "?" + rebuildParams(params)
            // setDefaultSSLSocketFactory changes the default for every HttpsURLConnection created
            // afterwards in the process, not just this one, and it must run before openConnection
            // for this request to pick it up.
            if (path.contains("https")) {
                val trustManagers: Array<TrustManager> =
                        arrayOf(MyX509TrustManager())

                val sc: SSLContext = SSLContext.getInstance("SSL")
                sc.init(null, trustManagers, SecureRandom())
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory())
            }
            val url = URL(customPath)
            connection = url.openConnection() as HttpURLConnection
            // Only the connect phase is limited, to 5000 ms.
            connection.connectTimeout = 5000
            /** 设置请求头  */
            if (reqHeaders != null) {
                // Each entry replaces any earlier value of the same request header.
                for ((key, value) in reqHeaders.entries) {
                    if (key != null && value != null) connection.setRequestProperty(key, value)
                }
            }
            // Reading responseCode sends the request and blocks for the status line, so the header
            // loop above must finish first; request properties can no longer be set once the
            // connection is made.
            val responseCode: Int = connection.responseCode
            // Only 200 falls through to header capture and body reading; e.g. a 204 or 404 returns
            // "-1" before anything is read.
            when (responseCode) {
                HttpURLConnection.HTTP_OK -> {}
                HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER ->  // 重定向，获取重定向url
                {
                    val redirectUrl: String = connection.getHeaderField("Location")
                    return redirectUrl
                }
                else -> return "-1"
            }
            /** 获取响应头  */
            if (respHeaders != null) {
                // The caller's map is emptied first so it reflects only this response. The null
                // key that HttpURLConnection uses for the status line is skipped, and only the
                // first value of a repeated header is kept.
                respHeaders.clear()
                val headers: Map<String, List<String>> = connection.headerFields
                for ((key, value) in headers.entries) {
                    if (key != null && value != null) respHeaders[key] = value[0]
                }
            }
            baos = ByteArrayOutputStream()
            inputStream = connection.inputStream
            val buffer: ByteArray = ByteArray(1024)
            var len = 0
            // Copies the body in 1024-byte chunks until read returns -1 at end of stream. The
            // whole byte array is then decoded as UTF-8 in one step, so multi-byte characters
            // split across chunks stay intact.
            while ((inputStream.read(buffer).also { len = it }) != -1) {
                baos.write(buffer, 0, len)
            }
            return String(baos.toByteArray(), Charsets.UTF_8)
        } catch (e: IOException) {
            // I/O failures, including connect timeouts, map to the same "-1" as non-success
            // statuses.
            return "-1"
        } finally {
            // Runs on every exit path, including the early redirect and "-1" returns; inputStream
            // is still null there, so only disconnect does work.
            inputStream?.close()
            connection?.disconnect()
        }
    }

    /**
     * POST of a string body with no extra headers and no response-header capture.
     */
    fun post(path: String, params: String): String {
        return post(path, params, null, null)
    }

    fun post(
            path: String,
            params: String,
            reqHeaders: Map<String, String>?,
            respHeaders: MutableMap<String, String>?
    ): String {
        // The body is encoded once up front so that Content-Length carries its byte count, not its
        // character count; e.g. "é" counts as 2.
        val data = params.toByteArray(Charsets.UTF_8)
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null
        try {
            // Same process-wide SSL default as in get.
            if (path.contains("https")) {
                val trustManagers: Array<TrustManager> =
                        arrayOf(MyX509TrustManager())

                val sc: SSLContext = SSLContext.getInstance("SSL")
                sc.init(null, trustManagers, SecureRandom())
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory())
            }
            val url = URL(path)
            connection = url.openConnection() as HttpURLConnection
            connection.setConnectTimeout(5000)
            connection.setDoInput(true)
            // doOutput must be enabled before getOutputStream, or the connection refuses to
            // provide a request body stream.
            connection.setDoOutput(true)
            connection.setRequestMethod("POST")
            connection.setUseCaches(false)
            // These defaults are set before the caller's headers, so a caller-supplied
            // Content-Type or Content-Length replaces them.
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Content-Length", data.size.toString())
            /** 设置请求头  */
            if (reqHeaders != null) {
                for ((key, value) in reqHeaders.entries) {
                    if (key != null && value != null) connection.setRequestProperty(key, value)
                }
            }
            // The body must be written before getResponseCode, which completes the request; once
            // the response is read, the request stream can no longer be written.
            outputStream = connection.getOutputStream()
            outputStream.write(data)
            val responseCode: Int = connection.getResponseCode()
            when (responseCode) {
                HttpURLConnection.HTTP_OK -> {}
                HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER ->  // 重定向，获取重定向url
                {
                    val redirectUrl: String = connection.getHeaderField("Location")
                    return redirectUrl
                }
                else -> return "-1"
            }
            /** 获取响应头  */
            if (respHeaders != null) {
                respHeaders.clear()
                val headers: Map<String, List<String>> = connection.getHeaderFields()
                for ((key, value) in headers.entries) {
                    if (key != null && value != null) {
                        // The name is compared ignoring case. Every Set-Cookie value is cut at
                        // the first ";"; e.g. "sid=ab; Path=/" becomes "sid=ab".
                        if (key.equals("Set-Cookie", true)) {
                            for (item in value) {
                                var cookie: String = item
                                val index: Int = cookie.indexOf(";")
                                cookie = if (index == -1) item else item.substring(
                                        0,
                                        index
                                )
                                // Several Set-Cookie headers are merged into one entry joined by
                                // ";", e.g. "a=1; Path=/" and "b=2; HttpOnly" become "a=1;b=2".
                                if (respHeaders.containsKey("Set-Cookie"))
                                    respHeaders["Set-Cookie"] = respHeaders["Set-Cookie"] + ";" + cookie
                                else respHeaders["Set-Cookie"] = cookie
                            }
                            // Skips the generic first-value copy below so the merged cookie string
                            // is not overwritten.
                            continue
                        }
                        // Every other header keeps only its first value, as in get.
                        respHeaders[key] = value[0]
                    }
                }
            }
            val baos = ByteArrayOutputStream()
            inputStream = connection.getInputStream()
            val buffer: ByteArray = ByteArray(1024)
            var len: Int = 0
            while ((inputStream.read(buffer).also { len = it }) != -1) {
                baos.write(buffer, 0, len)
            }
            return String(baos.toByteArray(), Charsets.UTF_8)
        } catch (e: IOException) {
            return "-1"
        } finally {
            // Closes the request stream, then the response stream, then releases the connection.
            outputStream?.close()
            inputStream?.close()
            connection?.disconnect()
        }
    }

    /** 将Map重构成 参数字符串  */
    private fun rebuildParams(params: Map<String, String>): StringBuffer {
        // Keys are appended as given, while each value is URL-encoded as UTF-8 form data, which
        // turns spaces into "+". Every pair ends with "&", in the map's iteration order; e.g.
        // {q="a b", n="1"} gives "q=a+b&n=1&" before the trim.
        val result = StringBuffer()
        for ((key, value) in params.entries) {
            result.append(key).append("=").append(
                    URLEncoder.encode(
                            value,
                            "utf-8"
                    )
            ).append("&")
        }
        // Removes the trailing "&"; an empty map skips this and yields an empty buffer.
        if (result.isNotEmpty()) {
            result.deleteCharAt(result.length - 1)
        }
        return result
    }
}
