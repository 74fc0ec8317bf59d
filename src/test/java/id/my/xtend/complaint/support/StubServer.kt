package id.my.xtend.complaint.support

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Test support for the stand-in REST server (stubs/server, stubserver.Main), which stands in for
 * the company server that can't be had. It runs as a child JVM, since a server inside Robolectric's
 * sandbox resets TLS handshakes. Started once per test JVM; a shutdown hook ends it.
 *
 * The app's base URL template for it is [urlTemplate] (the first path segment is the company
 * sub-domain); Google Directions answer at [mapsBaseUrl]. Seed users: resident1, officer1 and
 * family1 with password "secret1" under sub-domain "demo".
 */
object StubServer {
    private var process: Process? = null
    private var started: Long? = null
    private var hookAdded = false

    /** Port of the running server (whatever its token lifetime); starts it with the default settings if needed. */
    @JvmStatic
    val port: Int
        @Synchronized get() = if (process?.isAlive == true) current else start()

    @JvmStatic
    val urlTemplate: String get() = "https://localhost:$port/#SUB#/"

    @JvmStatic
    val mapsBaseUrl: String get() = "https://localhost:$port/maps/api/"

    private var current = 0

    /**
     * Starts the server unless one runs with the same access-token lifetime; a different
     * lifetime restarts it, from the seed again.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(tokenSeconds: Long = System.getProperty("stub.tokenSeconds", "3600").toLong()): Int {
        if (process?.isAlive == true && started == tokenSeconds) return current
        stop()
        val classPath = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
        val java = File(System.getProperty("java.home"), "bin/java").path
        val dir = File(System.getProperty("stub.dir", "stubs/server")).absoluteFile
        val p = ProcessBuilder(java, "-cp", classPath, "-Dstub.dir=$dir", "-Dstub.tokenSeconds=$tokenSeconds", "stubserver.Main")
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        val out = p.inputStream.bufferedReader()
        val line = generateSequence { out.readLine() }.firstOrNull { it.startsWith("PORT ") }
        if (line == null) {
            p.destroyForcibly()
            throw IllegalStateException("stand-in server did not start (exit ${p.waitFor()})")
        }
        Thread { out.forEachLine { } }.apply { isDaemon = true }.start()
        process = p
        started = tokenSeconds
        current = line.removePrefix("PORT ").trim().toInt()
        if (!hookAdded) {
            Runtime.getRuntime().addShutdownHook(Thread { stop() })
            hookAdded = true
        }
        return current
    }

    /** Restarts from the seed, dropping everything the tests created. */
    @JvmStatic
    @Synchronized
    fun restart(): Int {
        val seconds = started ?: System.getProperty("stub.tokenSeconds", "3600").toLong()
        stop()
        return start(seconds)
    }

    /** Closes the server's stdin, which ends it; kills it if it lingers. */
    @JvmStatic
    @Synchronized
    fun stop() {
        val p = process ?: return
        process = null
        started = null
        runCatching { p.outputStream.close() }
        if (!p.waitFor(5, TimeUnit.SECONDS)) p.destroyForcibly()
    }
}
