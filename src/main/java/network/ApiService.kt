/*
 * Declares the Retrofit endpoints of the app's backend, and each method returns a Call that the
 * caller must execute or enqueue. Paths are relative, so they resolve against the base URL of
 * whichever Retrofit instance creates this interface. Many paths carry a fixed action query. Most
 * requests send a Gson JsonObject body, while a few send multipart parts, a typed object or no
 * body at all. The two raw methods take a full URL, query map and headers, so they can reach
 * addresses outside that base URL.
 */
package network

import com.foodsoul.data.dto.address.Address
import com.foodsoul.data.dto.chat.MessageStatusBody
import com.foodsoul.data.ws.response.AboutResponse
import com.foodsoul.data.ws.response.AddressesResponse
import com.foodsoul.data.ws.response.AuthResponse
import com.foodsoul.data.ws.response.AuthorizationResponse
import com.foodsoul.data.ws.response.BranchDataResponse
import com.foodsoul.data.ws.response.CancelOrderResponse
import com.foodsoul.data.ws.response.ClientBonusesResponse
import com.foodsoul.data.ws.response.ClientResponse
import com.foodsoul.data.ws.response.DocumentsResponse
import com.foodsoul.data.ws.response.FavoriteResponse
import com.foodsoul.data.ws.response.FeedBackResponse
import com.foodsoul.data.ws.response.GeocodingProtocolResponse
import com.foodsoul.data.ws.response.GetChatResponse
import com.foodsoul.data.ws.response.GetPromoOfferResponse
import com.foodsoul.data.ws.response.LocationsResponse
import com.foodsoul.data.ws.response.MessageStatusesResponse
import com.foodsoul.data.ws.response.NewCandidateResponse
import com.foodsoul.data.ws.response.NotificationResponse
import com.foodsoul.data.ws.response.OffersIdsResponse
import com.foodsoul.data.ws.response.OrderFeedBackResponse
import com.foodsoul.data.ws.response.OrderHistoryResponse
import com.foodsoul.data.ws.response.OrderLocationResponse
import com.foodsoul.data.ws.response.SendAddressResponse
import com.foodsoul.data.ws.response.SendFeedBackResponse
import com.foodsoul.data.ws.response.SendOrderResponse
import com.foodsoul.data.ws.response.SendStaticResponse
import com.foodsoul.data.ws.response.SendWebOrderResponse
import com.foodsoul.data.ws.response.SettingsResponse
import com.foodsoul.data.ws.response.SuccessResponse
import com.foodsoul.data.ws.response.TimeResponse
import com.foodsoul.data.ws.response.TranslateResponse
import com.foodsoul.data.ws.response.UnregisterAppResponse
import com.foodsoul.data.ws.response.UpdateFavoriteResponse
import com.foodsoul.data.ws.response.VacanciesResponse
import com.foodsoul.data.ws.response.VersionAppResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import com.google.gson.JsonObject

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ApiService {

    /**
     * GET endpoints like this one put their action as a fixed query inside the path, so they take
     * no arguments and send no body.
     */
    @GET("firm/application_uuid/?action=unregistration")
    fun unregisterApp(): Call<UnregisterAppResponse>

    @GET("client/favorite_items")
    fun getFavoriteItems(): Call<FavoriteResponse>

    @GET("firm/geocoding/?action=protocol")
    fun getGeocodingProtocol(): Call<GeocodingProtocolResponse>

    @GET("firm/feedback/?action=orders")
    fun getOrderFeedbacks(): Call<OrderFeedBackResponse>

    @GET("firm/application?action=about")
    fun getDocuments(): Call<DocumentsResponse>

    /**
     * The caller builds the JsonObject, and it is sent as the request body through the Retrofit
     * instance's converter.
     */
    @POST("application/?action=authorization")
    fun authorize(@Body jsonObject: JsonObject): Call<AuthorizationResponse>

    @POST("firm/feedback/")
    fun getFeedback(@Body jsonObject: JsonObject): Call<FeedBackResponse>

    /**
     * Content-Type defaults to application/json through a Kotlin default argument. Kotlin callers
     * that omit it send that value, and any other string passed in is sent instead.
     */
    @POST("payment/?action=check")
    fun checkTransaction(
        @Body body: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SendWebOrderResponse>

    @POST("application/?action=translate")
    fun translate(@Body jsonObject: JsonObject): Call<TranslateResponse>

    @POST("firm/feedback/?action=complaint")
    fun sendComplaint(@Body jsonObject: JsonObject): Call<SuccessResponse>

    @POST("client/?action=delete")
    fun deleteClient(): Call<SuccessResponse>

    @Multipart
    @POST("firm/chat/?action=send_image")
    fun sendChatImage(@Part("name") name: RequestBody, @Part image: MultipartBody.Part): Call<SuccessResponse>

    @POST("client/address/?action=delete")
    fun deleteAddress(@Body jsonObject: JsonObject): Call<SendAddressResponse>

    @POST("firm/application/?action=version")
    fun getAppVersion(@Body order: JsonObject): Call<VersionAppResponse>

    @POST("firm/special_offers/?action=get_promo_code")
    fun getPromoOffer(
        @Body promoJson: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<GetPromoOfferResponse>

    @POST("client/?action=download")
    fun clientDownload(
        @Body order: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SuccessResponse>

    @POST("firm/notification_cart/?action=reminder_delete")
    fun deleteReminder(): Call<SuccessResponse>

    @POST("client/history_order/?action=location")
    fun getOrderLocation(@Body jsonObject: JsonObject): Call<OrderLocationResponse>

    @POST("firm/chat")
    fun getChat(@Body jsonObject: JsonObject): Call<GetChatResponse>

    @POST("firm/order/?action=new")
    fun sendOrder(
        @Body order: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SendOrderResponse>

    @POST("firm/about/")
    fun getAboutFirm(@Body jsonObject: JsonObject): Call<AboutResponse>

    @POST("firm/special_offers/")
    fun checkSpecialOfferAction(
        @Query("action") action: String,
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<OffersIdsResponse>

    /**
     * This method posts to the same path as getOrderHistoryList and parses the same response type,
     * so the two differ only in name.
     */
    @POST("client/history_orders/")
    fun getOrderHistory(@Body jsonObject: JsonObject): Call<OrderHistoryResponse>

    @POST("client/?action=info")
    fun getClientInfo(@Body jsonObject: JsonObject): Call<ClientResponse>

    @Headers("Content-Type: application/json")
    @POST("client/address/")
    fun updateAddress(
        @Query("action") action: String,
        @Body address: Address
    ): Call<SendAddressResponse>

    @POST("client/addresses/")
    fun getAddresses(@Body jsonObject: JsonObject): Call<AddressesResponse>

    /**
     * This method shares its path with sendFeedBackWithPhoto: this one sends a JSON body, the
     * other sends multipart form parts.
     */
    @POST("firm/feedback/?action=new")
    fun sendFeedBackJson(@Body jsonObject: JsonObject): Call<SendFeedBackResponse>

    @POST("client/history_orders/")
    fun getOrderHistoryList(@Body jsonObject: JsonObject): Call<OrderHistoryResponse>

    @POST("payment/")
    fun sendWebOrder(
        @Query("action") action: String,
        @Body order: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SendWebOrderResponse>

    @POST("firm/branch/")
    fun getBranchData(@Body jsonObject: JsonObject): Call<BranchDataResponse>

    @POST("firm/application_uuid/?action=registration")
    fun registerApp(@Body order: JsonObject): Call<SendStaticResponse>

    /**
     * Every field is a separate named form part, so even empty text must be wrapped in a
     * RequestBody by the caller. The Kotlin types make every part, including the photo, non-null.
     */
    @Multipart
    @POST("firm/vacancies/?action=new_candidate")
    fun sendNewCandidate(
        @Part("vacancy_id") vacancyId: RequestBody,
        @Part("name") name: RequestBody,
        @Part("phone[format_id]") formatId: RequestBody,
        @Part("phone[number]") number: RequestBody,
        @Part("email") email: RequestBody,
        @Part("message") message: RequestBody,
        @Part("messenger_telegram") messengerTelegram: RequestBody,
        @Part("messenger_whatsapp") messengerWhatsapp: RequestBody,
        @Part("messenger_viber") messengerViber: RequestBody,
        @Part("messenger_facebook") messengerFacebook: RequestBody,
        @Part("date_of_birth") dateOfBirth: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("education") education: RequestBody,
        @Part photo: MultipartBody.Part
    ): Call<NewCandidateResponse>

    @GET
    fun getRawRequest(
        @Url url: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>
    ): Call<Any>

    @POST
    fun postRawRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body jsonObject: Map<String, @JvmSuppressWildcards Any>
    ): Call<Any>

    @POST("application/?action=time_synchronization")
    fun synchronizeTime(@Body jsonObject: JsonObject): Call<TimeResponse>

    @POST("firm/feedback/?action=new")
    @Multipart
    fun sendFeedBackWithPhoto(
        @Part("text") text: RequestBody,
        @Part("status") status: RequestBody,
        @Part("order_id") orderId: RequestBody,
        @Part photo: MultipartBody.Part
    ): Call<SendFeedBackResponse>

    @POST("firm/notifications/")
    fun getNotifications(@Body jsonObject: JsonObject): Call<NotificationResponse>

    @POST("client/?action=bonuses")
    fun getClientBonuses(@Body jsonObject: JsonObject): Call<ClientBonusesResponse>

    @POST("firm/notification_cart/?action=reminder_init")
    fun initReminder(): Call<SuccessResponse>

    @POST("firm/locations/")
    fun getLocations(@Body jsonObject: JsonObject): Call<LocationsResponse>

    @POST("firm/vacancies")
    fun getVacancies(@Body jsonObject: JsonObject): Call<VacanciesResponse>

    @POST("client/history_order/?action=cancel")
    fun cancelOrder(@Body jsonObject: JsonObject): Call<CancelOrderResponse>

    @POST("client/?action=sign_out")
    fun signOut(): Call<ClientResponse>

    @POST("client/favorite_items/?action=update")
    fun updateFavoriteItems(
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<UpdateFavoriteResponse>

    @POST("firm/chat/?action=send_message")
    fun sendChatMessage(@Body jsonObject: JsonObject): Call<SuccessResponse>

    /**
     * This method shares the client/ path with signIn. The action query picks the operation, and
     * the two parse different response types.
     */
    @POST("client/")
    fun updateClient(
        @Query("action") action: String,
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<ClientResponse>

    @POST("firm/chat/?action=message_statuses")
    fun getMessageStatuses(@Body statusIds: MessageStatusBody): Call<MessageStatusesResponse>

    @POST("firm/application/?action=settings")
    fun getSettings(@Body order: JsonObject): Call<SettingsResponse>

    @POST("client/")
    fun signIn(
        @Query("action") action: String,
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<AuthResponse>

}
