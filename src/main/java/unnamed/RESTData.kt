package unnamed

/**
 * The one holder of the Retrofit services. App.onCreate builds each service once and sets it
 * here; every caller reads the services from these fields.
 */
object RESTData {
    lateinit var api: MainApi
    lateinit var masterApi: ParkingApi
    lateinit var paymentGatewayApi: PaymentGatewayApi
    lateinit var paymentRepository: PaymentRepository
    lateinit var regulationsApi: RegulationsApi
    lateinit var placesApi: PlacesApi
    lateinit var cardConnectApi: CardConnectApi
    lateinit var sessionTokenApi: SessionTokenApi
    lateinit var everQuoteApi: EverQuoteApi

    /**
     * Whether App has built the services yet.
     */
    val isBuilt: Boolean get() = ::api.isInitialized
}
