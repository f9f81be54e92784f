/*
 * Tests HttpUtils against a local JDK HttpServer. GET sends encoded parameters and headers,
 * returns the body and copies response headers into the given map. A redirect is answered with its
 * Location, and an error status or an unreachable server gives -1. POST sends a JSON body and
 * joins every Set-Cookie into one entry.
 */
package com.lorroro.feirui.utils

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

class HttpUtilsTest {

    private lateinit var server: HttpServer
    private lateinit var base: String

    /**
     * Sends the status and the body; a length of -1 tells the JDK server there is no body, which
     * an empty reply needs.
     */
    private fun HttpExchange.reply(status: Int, body: String) {
        val bytes = body.toByteArray()
        sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/echo") {
            it.responseHeaders.add("Etag", "v1")
            it.reply(200, it.requestURI.rawQuery + "|" + it.requestHeaders.getFirst("X-Token"))
        }
        server.createContext("/moved") {
            it.responseHeaders.add("Location", "https://127.0.0.1/secure")
            it.reply(302, "")
        }
        server.createContext("/missing") { it.reply(404, "gone") }
        server.createContext("/login") {
            it.responseHeaders.add("Set-Cookie", "a=1; Path=/")
            it.responseHeaders.add("Set-Cookie", "b=2")
            it.reply(200, it.requestHeaders.getFirst("Content-Type") + "|" + it.requestBody.readBytes().decodeToString())
        }
        server.start()
        base = "http://127.0.0.1:" + server.address.port
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun getSendsEncodedParamsAndHeadersAndReturnsTheBody() {
        val headers = mutableMapOf<String, String>()
        val body = HttpUtils.get("$base/echo", mapOf("q" to "门 店&x"), mapOf("X-Token" to "t1"), headers)
        // The query is UTF-8 percent-encoded, with the space as + and & escaped, and the X-Token
        // header reaches the server.
        assertEquals("q=%E9%97%A8+%E5%BA%97%26x|t1", body)
        assertEquals("v1", headers["Etag"])
    }

    @Test
    fun getAnswersLocationOnARedirectAndMinusOneOtherwise() {
        assertEquals("https://127.0.0.1/secure", HttpUtils["$base/moved"])
        // A 404 gives -1, and so does a failed connection once the server is stopped.
        assertEquals("-1", HttpUtils["$base/missing"])
        server.stop(0)
        assertEquals("-1", HttpUtils["$base/echo"])
    }

    @Test
    fun postSendsJsonAndJoinsEveryCookie() {
        val headers = mutableMapOf<String, String>()
        assertEquals("application/json|{\"id\":1}", HttpUtils.post("$base/login", "{\"id\":1}", null, headers))
        // Both Set-Cookie values are joined with ; under the key Set-Cookie, and no differently
        // cased key is left behind.
        assertEquals(setOf("a=1", "b=2"), headers["Set-Cookie"]!!.split(";").toSet())
        assertFalse(headers.containsKey("Set-cookie"))
        assertEquals("-1", HttpUtils.post("$base/missing", "{}"))
    }
}
