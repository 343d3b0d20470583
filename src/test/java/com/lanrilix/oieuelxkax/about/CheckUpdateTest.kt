/*
 * Tests the update check behind SettingsActivity's update row, the UpdateDialog it shows, and the
 * isNewVersion comparison. checkUpdate starts StandinServer, clicks the row and polls until the
 * activity's updateJob completes, so later assertions see the finished result. For other replies,
 * proxy installs a default ProxySelector that sends every request to a local socket. That socket
 * either answers once through a tunnel with a fixed JSON body or is closed so the connection
 * fails. restoreProxies puts the original selector back after each test.
 */
package com.lanrilix.oieuelxkax.about

import android.content.Intent
import android.view.View
import android.widget.TextView
import base.common.core.isNewVersion
import base.dialog.core.UpdateDialog
import com.xy.bigfont.yjdzb.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import standin.server.StandinServer
import testsupport.AppTest
import java.io.FileInputStream
import java.net.*
import java.security.KeyStore
import javax.net.ssl.*
import kotlin.concurrent.thread

class CheckUpdateTest : AppTest() {

    /**
     * Captured when the test instance is created, before any test replaces the default selector.
     */
    private val systemProxies = ProxySelector.getDefault()

    @After
    fun restoreProxies() = ProxySelector.setDefault(systemProxies)

    /** Clicks 检查更新 and waits for the check to end. */
    private fun checkUpdate(): SettingsActivity {
        StandinServer.start()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rl_update).performClick()
        // updateJob must be non-null once the click returns, or the !! throws.
        waitFor { settings.updateJob!!.isCompleted }
        return settings
    }

    @Test
    fun newerVersionShowsTheUpdateDialogWhoseButtonOpensTheDownload() {
        val settings = checkUpdate()
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.startsWith("V1.1.0\n1.新增节气详情页"))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://app.examplecorp.example/download/app-release.apk", intent.dataString)
    }

    @Test
    fun mustUpdateDialogCannotBeDismissed() {
        // Builds a must-update dialog directly, with no network call; only the must-update flag
        // matters here.
        val dialog = UpdateDialog(Robolectric.buildActivity(SettingsActivity::class.java).setup().get(), "2.0.0", "-", "https://a.example/x.apk", true)
        dialog.show()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
        // Back leaves a must-update dialog showing, and its cancel button is gone.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun statusOneWithoutVersionIdShowsNothing() {
        // A status of 1 with a config value that has no version id ends the check with neither a
        // dialog nor a toast.
        proxy(answer = """{"code":200,"data":{"status":1,"configValue":"{\"versionBody\":\"notes\"}"}}""")
        checkUpdate()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun aFailedRequestSaysTheCheckFailed() {
        proxy(answer = null)
        checkUpdate()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("检查更新失败，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onlyAHigherVersionIsNew() {
        // The second argument is the candidate. It is new only when it is numerically higher part
        // by part: 1.2.10 beats 1.2.9 and 1.2.1 beats 1.2. Equal versions, lower ones, and 1.2
        // against 1.2.0 are not new.
        assertFalse(isNewVersion("1.1.0", "1.1.0"))
        assertFalse(isNewVersion("1.1.0", "1.0.9"))
        assertTrue(isNewVersion("1.2.9", "1.2.10"))
        assertFalse(isNewVersion("1.2.10", "1.2.9"))
        assertTrue(isNewVersion("1.2", "1.2.1"))
        assertFalse(isNewVersion("1.2.0", "1.2"))
    }

    /** Sends the requests through a proxy: with no [answer] none listens; else it answers once, with the stand-in's certificate. */
    private fun proxy(answer: String?) {
        // Port 0 lets the system choose a free port. With no answer the socket is closed at once,
        // so connections to that port are refused and the request fails.
        val server = ServerSocket(0)
        if (answer == null) server.close() else thread(isDaemon = true) {
            val pass = "standin".toCharArray()
            // Loads the PKCS12 key store from the stubs folder so the tunnelled TLS can present
            // the server certificate.
            val keys = KeyStore.getInstance("PKCS12").apply { load(FileInputStream("stubs/standin/server/server.p12"), pass) }
            val ssl = SSLContext.getInstance("TLS").apply { init(KeyManagerFactory.getInstance("PKIX").apply { init(keys, pass) }.keyManagers, null, null) }
            // Reads the CONNECT request headers and answers 200 to open the tunnel. It then wraps
            // the same socket in server-side TLS and reads the real request before writing the
            // JSON with its Content-Length.
            server.accept().use { socket ->
                headers(socket.getInputStream())
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".toByteArray())
                val tls = (ssl.socketFactory.createSocket(socket, null, 0, false) as SSLSocket).apply { useClientMode = false }
                headers(tls.inputStream)
                tls.outputStream.write("HTTP/1.1 200 OK\r\nContent-Length: ${answer.length}\r\n\r\n$answer".toByteArray())
                // Holds the socket open briefly so the client can read the reply before use closes
                // it.
                Thread.sleep(500)
            }
        }
        ProxySelector.setDefault(object : ProxySelector() {
            // Every URI, the update request included, goes through the local proxy.
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.localPort)))
            override fun connectFailed(uri: URI, sa: SocketAddress, e: java.io.IOException) {}
        })
    }

    /**
     * Reads one byte at a time until the blank line that ends the HTTP headers; any body is left
     * unread.
     */
    private fun headers(input: java.io.InputStream) =
        StringBuilder().apply { while (!endsWith("\r\n\r\n")) append(input.read().toChar()) }.toString()
}
