/*
 * Builds requests through the same client as ApiServiceTest and checks which headers
 * HeaderInterceptor adds. FallbackInterceptor is added first, so it wraps HeaderInterceptor and
 * sees any failure that HeaderInterceptor raises. Storage objects are process-wide, so setUp sets
 * every value that a test reads, and tests change only what they check. The fromSettings flag on
 * apiClient chooses where the Chain value comes from.
 */
package network

import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.Branch
import storage.BranchStorage
import storage.ClientStorage
import storage.SessionStorage

/**
 * The client joined as the README shows; its Dns points every host at this machine.
 */
fun apiClient(fromSettings: Boolean = false): OkHttpClient = OkHttpClient.Builder()
    .dns { listOf(InetAddress.getByName("localhost")) }
    .addInterceptor(FallbackInterceptor())
    .addInterceptor(HeaderInterceptor(fromSettings))
    .build()

@RunWith(RobolectricTestRunner::class)
class HeaderInterceptorTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // These values are also the expected values in the asserts below.
        ClientStorage.setUuid("uuid-1")
        ClientStorage.setTokenAuthorization("auth")
        ClientStorage.setProject("project")
        ClientStorage.setTokenDevice("device")
        ClientStorage.setTokenAccess("access")
        ClientStorage.setAccount(12.7)
        ClientStorage.setChainId("7")
        BranchStorage.setChainId("9")
        BranchStorage.setBranchId("5")
        BranchStorage.setCity("Town")
        // A branch left by an earlier test would change the District and Pickup headers.
        BranchStorage.setBranch(null)
        BranchStorage.setDistrict(false)
        SessionStorage.setSession("session")
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun send(host: String, client: OkHttpClient = apiClient()): RecordedRequest {
        // Each call needs its own queued response, and closing the response releases the
        // connection.
        server.enqueue(MockResponse())
        client.newCall(Request.Builder().url("http://$host:${server.port}/").build()).execute().close()
        return server.takeRequest()
    }

    @Test
    fun storedValuesGoToApiHostsOnly() {
        // Subdomains and differently cased names count as the same API host.
        for (host in listOf("orders.example", "api.orders-dev.example", "API.Orders.Example")) {
            val headers = send(host).headers
            assertEquals("auth", headers["Token-Authorization"])
            assertEquals("uuid-1", headers["UUID"])
            // The expected signature differs once the chain comes from settings.
            assertEquals("02c0ea8cc372513eb52f9cb2ce949f05c5f4cdbc1f84fc3cb8816e0cad122918", headers["Signature"])
            assertEquals("9", headers["Chain"])
            assertEquals("5", headers["Branch"])
            assertEquals("Town", headers["City"])
            assertEquals("project", headers["Project"])
            assertEquals("session", headers["Session"])
            assertEquals("device", headers["Token-Device"])
            assertEquals("access", headers["Token-Access"])
            // 12.7 becomes "12", so the fraction is cut off.
            assertEquals("12", headers["Account"])
            assertEquals("android", headers["Platform"])
        }
        // With fromSettings true, Chain comes from ClientStorage ("7") instead of BranchStorage
        // ("9").
        val fromSettings = send("orders.example", apiClient(true)).headers
        assertEquals("7", fromSettings["Chain"])
        assertEquals("ea34a4d010e4554fb0f5c3ab1195f8ce1254ad00ba9aec87dac5def7dcae6fdf", fromSettings["Signature"])
        // Neither an unrelated host nor a name that merely ends with the same letters, without a
        // dot before them, is given the headers.
        for (host in listOf("other.example", "evilorders.example")) {
            assertNull(send(host).getHeader("UUID"))
        }
    }

    @Test
    fun uuidIsMadeOnceAndSentAgain() {
        ClientStorage.setUuid("")
        val uuid = send("orders.example").getHeader("UUID")
        // A random UUID is 36 characters, counting its four hyphens.
        assertEquals(36, uuid.length)
        assertEquals(uuid, ClientStorage.getUuid())
        // The stored UUID is reused, whatever the chain source.
        assertEquals(uuid, send("orders.example", apiClient(true)).getHeader("UUID"))
    }

    @Test
    fun branchHeadersFollowTheStoredBranch() {
        BranchStorage.setBranchId(null)
        // When no branch id is stored, the Branch header is expected to carry the branch's own id,
        // and id 0 brings neither District nor Pickup.
        BranchStorage.setBranch(Branch(0))
        var headers = send("orders.example").headers
        assertEquals("0", headers["Branch"])
        assertNull(headers["District"] ?: headers["Pickup"])
        BranchStorage.setBranch(Branch(4))
        // isDistrict decides whether the id goes out as District or as Pickup, never both.
        BranchStorage.setDistrict(true)
        headers = send("orders.example").headers
        assertEquals("4", headers["District"])
        assertNull(headers["Pickup"])
        BranchStorage.setDistrict(false)
        headers = send("orders.example").headers
        assertEquals("4", headers["Pickup"])
        assertNull(headers["District"])
    }

    @Test
    fun refusedHeaderValueFallsBackToServerUrl() {
        // OkHttp rejects a header value with a non-ASCII character, so HeaderInterceptor fails on
        // this city.
        BranchStorage.setCity("Zürich")
        ClientStorage.setServerUrl(server.url("/fallback").toString())
        val request = send("orders.example")
        assertEquals("GET", request.method)
        assertEquals("/fallback", request.path)
        // The request is expected to go to the stored server URL as a GET with none of the added
        // headers.
        assertNull(request.getHeader("UUID"))
    }

}
