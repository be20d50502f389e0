/*
 * Checks the method, path, query, headers and body that each ApiService call puts on the wire.
 * Calls go through apiClient, whose Dns sends every host to localhost, so the test's host reaches
 * MockWebServer on its own port. setUp queues one response for each test's first call, and later
 * calls queue their own before they run. received takes requests in the order they were sent.
 */
package network

import com.foodsoul.data.dto.address.Address
import com.foodsoul.data.dto.chat.MessageStatusBody
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.ClientStorage

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    private val server = MockWebServer()
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server.start()
        // This host gets the API headers in the header test, and its port is MockWebServer's port.
        ClientStorage.setServerUrl("http://orders.example:${server.port}/")
        api = Retrofit.Builder()
            .baseUrl(ClientStorage.getServerUrl()!!)
            .client(apiClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        // Used by each test's first call; rawRequestsReachTheGivenUrl reads this body back as its
        // answer.
        server.enqueue(MockResponse().setBody("{\"a\":1}"))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun json(name: String, value: String) = JsonObject().apply { addProperty(name, value) }

    private fun text(value: String) = RequestBody.create(MediaType.get("text/plain"), value)

    private fun received(method: String, path: String): RecordedRequest {
        // Blocks until the server has recorded the next request.
        val request = server.takeRequest()
        assertEquals(method, request.method)
        // The path includes the query, so the action parameter is checked here too.
        assertEquals(path, request.path)
        return request
    }

    @Test
    fun jsonBodyWithFixedAndGivenAction() {
        api.sendOrder(json("item", "1")).execute()
        var request = received("POST", "/firm/order/?action=new")
        assertEquals("application/json", request.getHeader("Content-Type"))
        // sendOrder supplies action=new by itself, while updateClient takes the action from its
        // caller.
        assertEquals("{\"item\":\"1\"}", request.body.readUtf8())
        server.enqueue(MockResponse().setBody("{}"))
        api.updateClient("edit", json("name", "Ann")).execute()
        request = received("POST", "/client/?action=edit")
        assertEquals("{\"name\":\"Ann\"}", request.body.readUtf8())
    }

    @Test
    fun getWithoutBodyIsParsed() {
        val response = api.getFavoriteItems().execute()
        assertTrue(response.body() != null)
        // A GET is expected to carry no body at all.
        assertEquals(0L, received("GET", "/client/favorite_items").bodySize)
    }

    @Test
    fun typedBodiesAreSerialized() {
        api.updateAddress("update", Address(3, "Main", "1", null)).execute()
        var request = received("POST", "/client/address/?action=update")
        assertEquals("application/json", request.getHeader("Content-Type"))
        // Gson leaves out the null flat, so only three fields appear.
        assertEquals("{\"id\":3,\"street\":\"Main\",\"house\":\"1\"}", request.body.readUtf8())
        server.enqueue(MockResponse().setBody("{}"))
        api.getMessageStatuses(MessageStatusBody(listOf(1, 2))).execute()
        request = received("POST", "/firm/chat/?action=message_statuses")
        assertEquals("{\"ids\":[1,2]}", request.body.readUtf8())
    }

    @Test
    fun feedbackWithPhotoIsMultipart() {
        val photo = MultipartBody.Part.createFormData("photo", "photo.jpg", text("jpeg"))
        api.sendFeedBackWithPhoto(text("Good"), text("5"), text("12"), photo).execute()
        val body = received("POST", "/firm/feedback/?action=new").body.readUtf8()
        for (name in listOf("text", "status", "order_id", "photo")) {
            // Each multipart part carries its field name in its Content-Disposition header.
            assertTrue(body.contains("name=\"$name\""))
        }
    }

    @Test
    fun rawRequestsReachTheGivenUrl() {
        val url = server.url("/raw").toString()
        val answer = api.getRawRequest(url, mapOf("page" to 2), mapOf("X-Test" to "yes")).execute().body()
        // Gson reads a JSON number into an untyped map as a Double, so 1 comes back as 1.0.
        assertEquals(mapOf("a" to 1.0), answer)
        // The query map becomes the query string and the header map becomes request headers, at
        // the full URL given rather than the base URL.
        val request = received("GET", "/raw?page=2")
        assertEquals("yes", request.getHeader("X-Test"))
        server.enqueue(MockResponse().setBody("{}"))
        api.postRawRequest(url, mapOf("X-Test" to "no"), mapOf("id" to 7)).execute()
        assertEquals("{\"id\":7}", received("POST", "/raw").body.readUtf8())
    }

}
