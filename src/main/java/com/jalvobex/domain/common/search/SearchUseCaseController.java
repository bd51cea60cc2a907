/*
 * Runs a search round trip for the use-case layer. A caller passes in a SearchRequest; the
 * subclass rewrites its search parameters, and the request is stored and handed to the inherited
 * objectRepository along with the SearchResponse class. Replies come back through searchReceived,
 * which runs the inherited processResponseObject and posts the result as a SearchResponse on the
 * inherited mUiBus. The stored request is the only state the methods share: sendRequest must run
 * before mockResponse or getSearchRequest can be used, since both read it. mockResponse parses an
 * embedded JSON literal with Gson and, for MAP searches, removes in place every listing that is
 * not a partner listing.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mobile.model.rest.RestUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract because processSearchParameters has no body here; each concrete subclass decides how a
 * request's parameters are normalised before sending, while the send, receive and post steps stay
 * fixed in this class.
 */
public abstract class SearchUseCaseController extends BaseUseCase {

    /**
     * Passed as the second argument on every objectRepository call. It starts as null and nothing
     * in this class assigns it. It is protected, so subclasses can set it. The local variable of
     * the same name inside mockResponse shadows it, and that method never touches this field.
     */
    protected SearchResponse searchResponse = null;
    /**
     * Holds the last request passed to sendRequest, and only that method writes it. It stays null
     * until the first send. mockResponse dereferences it without a null check, so that method
     * fails with a NullPointerException if no request has been sent yet.
     */
    private SearchRequest searchRequest = null;

    /**
     * Forwards the REST data source and both event buses to BaseUseCase unchanged. This class
     * keeps no copy of them and reaches the UI side only through the inherited mUiBus field.
     */
    public SearchUseCaseController(RestDataSource restdatasource, EventBus eventBus, EventBus uiEventBus) {
        super(restdatasource, eventBus, uiEventBus);
    }

    /**
     * Init request search
     *
     * @param request search request
     */
    public void requestSearch(SearchRequest request) {
        // Runs the subclass hook first, so the parameters that reach the network are always the
        // processed ones. A null request fails right here with a NullPointerException, before any
        // state in this object changes.
        SearchParameters parameters = processSearchParameters(request.getSearchParameters());
        // getSaveSearch returns a Boolean, so the null check has to come first; without it,
        // auto-unboxing a null value would throw a NullPointerException. Traced: TRUE goes to
        // null, FALSE stays FALSE, and null stays null. Only an explicit true is cleared.
        if(request.getSaveSearch() != null && request.getSaveSearch()) {
            // The flag is cleared on the caller's own request object, not a copy. The caller sees
            // saveSearch as null after this call returns.
            request.setSaveSearch(null);
        }
        // Puts the processed parameters back on the same request object. Whatever
        // processSearchParameters returned is stored unchanged, including null or a new instance
        // that replaces the original.
        request.setSearchParameters(parameters);
        // Dispatch happens last, after both changes above, so the stored request and the outgoing
        // request already carry the processed parameters and the cleared save flag.
        sendRequest(request);
    }

    /**
     * Send request by Http rest
     *
     * @param searchRequest search request
     */
    protected void sendRequest(SearchRequest searchRequest) {
        // Stores the request before dispatch. Any code that runs during or after objectRepository,
        // such as mockResponse or getSearchRequest, then sees this request and not the previous
        // one. A second send replaces it, so only the most recent request is kept.
        this.searchRequest = searchRequest;
        // Hands the request, the current value of the searchResponse field, the SearchResponse
        // class and the literal true to the inherited repository call. The same arguments are used
        // for every search this class sends; subclasses change the outcome only through
        // processSearchParameters or by overriding these protected methods.
        objectRepository(searchRequest, searchResponse, SearchResponse.class, true);
    }

    /**
     * Returns true for any pair of arguments. Neither the response nor the user preferences are
     * read or changed, so this class adds no merge logic of its own at this point.
     */
    @Override
    protected boolean mergeUserPrefsInResponse(Object response, Object userPrefs) { return true; }

    /**
     * Processing search response
     */
    protected void searchReceived(SearchResponse response) { sendObjectToPresenter(processResponseObject(response)); }

    /**
     * Builds a complete SearchResponse from the JSON literal below, with no network call. The
     * listing set changes with the stored request's search type source. It reads the searchRequest
     * field, so sendRequest must have been called first.
     */
    private SearchResponse mockResponse() {
        // The literal is one top-level object holding status, a listing array, totalResults,
        // numPerPage, extras and searchTypeSource. Each listing entry has a listingType and a
        // payload object whose key matches that type: partnerListing, serviceLink, nativeAd,
        // googleSearchAd or googleNativeAd. Each entry also carries a gaTracking block. Keys must
        // match what the model classes and their type adapters expect; by default Gson leaves
        // unmatched fields null instead of failing. A syntax error in the text makes fromJson
        // throw at run time.
        String jsonMockData = "{\n" +
                "    \"status\": {\n" +
                "        \"code\": 1,\n" +
                "        \"message\": \"MSG_OK\"\n" +
                "    },\n" +
                "    \"listing\": [\n" +
                "\n" +
                "        {\n" +
                "            \"listingType\": \"GOOGLE_NATIVE_AD\",\n" +
                "            \"gaTracking\": {\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"GoogleNativeAd\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"GoogleNativeAd\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"googleNativeAd\": {\n" +
                "                \"unitId\": \"/NETWORK_CODE/AD_UNIT_ID\",\n" +
                "                \"size\": \"300x250\"\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"PARTNER_LISTING\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1&listing_type=PartnerListing&search_type=Regular\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1&listing_type=PartnerListing&search_type=Regular\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1&listing_type=PartnerListing&search_type=Regular\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"key\",\n" +
                "                        \"value\": \"value\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"partnerListing\": {\n" +
                "                \"appId\": \"com.jalvobex.homes\",\n" +
                "                \"id\": \"6400104512240999609\",\n" +
                "                \"clientID\": 115,\n" +
                "                \"imageURL\": \"https://images.listingsapp.example/medium/casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\",\n" +
                "                \"imageURLs\": {\n" +
                "                    \"patternSize\": {\n" +
                "                        \"large\": \"\",\n" +
                "                        \"medium\": \"medium/\",\n" +
                "                        \"small\": \"small/\"\n" +
                "                    },\n" +
                "                    \"sizeKey\": \"##SIZE##\",\n" +
                "                    \"patternUrl\": \"https://images.listingsapp.example/##SIZE##\",\n" +
                "                    \"imageFileNames\": [\n" +
                "                        \"casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\"\n" +
                "                    ]\n" +
                "                },\n" +
                "                \"description\": \"Se vende casa adosada en planta baja, de 3 habitaciones con 2 baños, mobiliario: a consultar, ubicado en Pozuelo de Alarcón, en avenida del monte con una superficie de 95 metros, en buen estado, entre 5 y 10 años de antiguedad\",\n" +
                "                \"listingURL\": \"https://www.partnerhomes.example/comprar/piso-recoletos28001-85049846838_101600/\",\n" +
                "                \"shareURL\": \"https://links.listingsapp.example/?link=https://homes.listingsapp.example%2Foffer-detalle1%2F115%2F6400104512240999609%2F1%2F234%2Fventa-Chalet-Madrid%2FPartnerHomes%3Fsend%3Dgplus&al=listingsapp://homes.listingsapp.example%2Fpisos%2Fventa-Chalet-Madrid%3Fid%3D6400104512240999609&afl=https://homes.listingsapp.example%2Fjsp%2Fdetail%2FappDetail.jsp%3FidCliente%3D115%26idAnuncio%3D6400104512240999609%26origen%3D234%26contador%3D1%26cadBusqueda%3Dventa-Chalet-Madrid%26saltarAPartner%3Dfalse%26utm_source%3Dmobile_app%26utm_medium%3Dshare_detail&apn=com.jalvobex.homes&ibi=com.jalvobex.homes&isi=APP_STORE_ID&utm_source=mobile_app&utm_medium=share_detail&amv=92\",\n" +
                "                \"title\": \"Casa adosada venta Pozuelo de Alarcón, Pueblo\",\n" +
                "                \"publicationDate\": \"1512240999606\",\n" +
                "                \"daysFromUpdate\": 40,\n" +
                "                \"updateStatus\": \"OLD\",\n" +
                "                \"featured\": false,\n" +
                "                \"clientName\": \"PartnerHomes\",\n" +
                "                \"source\": 234,\n" +
                "                \"location\": {\n" +
                "                    \"type\": \"CITY\",\n" +
                "                    \"id\": \"0000006978\",\n" +
                "                    \"id1\": \"0000000027\",\n" +
                "                    \"id2\": \"0000006978\",\n" +
                "                    \"name\": \"Pozuelo De Alarcón\",\n" +
                "                    \"name1\": \"Madrid\",\n" +
                "                    \"name2\": \"Pozuelo De Alarcón\",\n" +
                "                    \"coordinates\": {\n" +
                "                        \"latitude\": \"40.446\",\n" +
                "                        \"longitude\": \"-3.82404\"\n" +
                "                    }\n" +
                "                },\n" +
                "                \"premiumPartner\": true,\n" +
                "                \"intermediateDetail\": true,\n" +
                "                \"gaTracking\":{\n" +
                "                    \"viewEvent\":{\n" +
                "                        \"category\": \"AdsViewed\",\n" +
                "                        \"action\": \"PartnerListing\",\n" +
                "                        \"label\": \"lab\",\n" +
                "                        \"value\": 0\n" +
                "                    },\n" +
                "                    \"clickEvent\":{\n" +
                "                        \"category\": \"CLICK_OUT\",\n" +
                "                        \"action\": \"PartnerListing\",\n" +
                "                        \"label\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                        \"value\": 0\n" +
                "                    },\n" +
                "                    \"ecommerce\":{\n" +
                "                        \"gaProductId\": \"115\",\n" +
                "                        \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                        \"gaProductPrice\": 0,\n" +
                "                        \"gaProductQuantity\": 1,\n" +
                "                        \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                        \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                        \"gaProductActionRevenue\": 0,\n" +
                "                        \"gaProductActionTax\": 0,\n" +
                "                        \"gaProductActionShipping\": 0\n" +
                "                    }\n" +
                "                },\n" +
                "                \"coordinates\": {\n" +
                "                    \"latitude\": \"40.446\",\n" +
                "                    \"longitude\": \"-3.82404\"\n" +
                "                },\n" +
                "                \"price\": 545500,\n" +
                "                \"displayPrice\": \"545.500 €\",\n" +
                "                \"previousPrice\": 545500,\n" +
                "                \"numberOfMultimedias\": 1,\n" +
                "                \"area\": 110,\n" +
                "                \"numberOfRooms\": 3,\n" +
                "                \"numberOfBathrooms\": 2,\n" +
                "                \"propertyType\": \"Chalet\",\n" +
                "                \"operationType\": \"1\",\n" +
                "                \"textLinks\": [\n" +
                "                    {\n" +
                "                        \"id\": \"1\",\n" +
                "                        \"name\": \"Hipotecas\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"id\": \"2\",\n" +
                "                        \"name\": \"Prestamos\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"SERVICE_LINK\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"ServiceAd\",\n" +
                "                    \"label\": \"FinanceSite\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"ServiceAd\",\n" +
                "                    \"label\": \"FinanceSite\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"Intent\",\n" +
                "                        \"value\": \"Finance and Insurance - Loans\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"serviceLink\": {\n" +
                "                \"url\": \"file:///android_asset/services_ad/index.html\"\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"SERVICE_LINK\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"ServiceAd\",\n" +
                "                    \"label\": \"Landing ListingsApp Hipotecas\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"ServiceAd\",\n" +
                "                    \"label\": \"Landing ListingsApp Hipotecas\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"Intent\",\n" +
                "                        \"value\": \"Finance and Insurance - Loans\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"serviceLink\": {\n" +
                "                \"url\": \"http://www.listingsapp.example/servicios/service_links?country_id=1&ad_type_id=1&op=1\"\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"PARTNER_LISTING\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"key\",\n" +
                "                        \"value\": \"value\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"partnerListing\": {\n" +
                "                \"appId\": \"com.jalvobex.homes\",\n" +
                "                \"id\": \"6400104512240999609\",\n" +
                "                \"clientID\": 115,\n" +
                "                \"imageURL\": \"https://images.listingsapp.example/medium/casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\",\n" +
                "                \"imageURLs\": {\n" +
                "                    \"patternSize\": {\n" +
                "                        \"large\": \"\",\n" +
                "                        \"medium\": \"medium/\",\n" +
                "                        \"small\": \"small/\"\n" +
                "                    },\n" +
                "                    \"sizeKey\": \"##SIZE##\",\n" +
                "                    \"patternUrl\": \"https://images.listingsapp.example/##SIZE##\",\n" +
                "                    \"imageFileNames\": [\n" +
                "                        \"casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\"\n" +
                "                    ]\n" +
                "                },\n" +
                "                \"description\": \"Se vende casa adosada en planta baja, de 3 habitaciones con 2 baños, mobiliario: a consultar, ubicado en Pozuelo de Alarcón, en avenida del monte con una superficie de 95 metros, en buen estado, entre 5 y 10 años de antiguedad\",\n" +
                "                \"listingURL\": \"https://www.partnerhomes.example/comprar/casa_adosada-pueblo28223-63378591386_104400/\",\n" +
                "                \"shareURL\": \"https://links.listingsapp.example/?link=https://homes.listingsapp.example%2Foffer-detalle1%2F115%2F6400104512240999609%2F1%2F234%2Fventa-Chalet-Madrid%2FPartnerHomes%3Fsend%3Dgplus&al=listingsapp://homes.listingsapp.example%2Fpisos%2Fventa-Chalet-Madrid%3Fid%3D6400104512240999609&afl=https://homes.listingsapp.example%2Fjsp%2Fdetail%2FappDetail.jsp%3FidCliente%3D115%26idAnuncio%3D6400104512240999609%26origen%3D234%26contador%3D1%26cadBusqueda%3Dventa-Chalet-Madrid%26saltarAPartner%3Dfalse%26utm_source%3Dmobile_app%26utm_medium%3Dshare_detail&apn=com.jalvobex.homes&ibi=com.jalvobex.homes&isi=APP_STORE_ID&utm_source=mobile_app&utm_medium=share_detail&amv=92\",\n" +
                "                \"title\": \"Casa adosada venta Pozuelo de Alarcón, Pueblo\",\n" +
                "                \"publicationDate\": \"1512240999606\",\n" +
                "                \"daysFromUpdate\": 40,\n" +
                "                \"updateStatus\": \"OLD\",\n" +
                "                \"featured\": false,\n" +
                "                \"clientName\": \"PartnerHomes\",\n" +
                "                \"source\": 234,\n" +
                "                \"location\": {\n" +
                "                    \"type\": \"CITY\",\n" +
                "                    \"id\": \"0000006978\",\n" +
                "                    \"id1\": \"0000000027\",\n" +
                "                    \"id2\": \"0000006978\",\n" +
                "                    \"name\": \"Pozuelo De Alarcón\",\n" +
                "                    \"name1\": \"Madrid\",\n" +
                "                    \"name2\": \"Pozuelo De Alarcón\",\n" +
                "                    \"coordinates\": {\n" +
                "                        \"latitude\": \"40.446\",\n" +
                "                        \"longitude\": \"-3.82404\"\n" +
                "                    }\n" +
                "                },\n" +
                "                \"premiumPartner\": true,\n" +
                "                \"nativeDetail\": false,\n" +
                "                \"coordinates\": {\n" +
                "                    \"latitude\": \"40.446\",\n" +
                "                    \"longitude\": \"-3.82404\"\n" +
                "                },\n" +
                "                \"price\": 545500,\n" +
                "                \"displayPrice\": \"545.500 €\",\n" +
                "                \"previousPrice\": 545500,\n" +
                "                \"numberOfMultimedias\": 1,\n" +
                "                \"area\": 110,\n" +
                "                \"numberOfRooms\": 3,\n" +
                "                \"numberOfBathrooms\": 2,\n" +
                "                \"propertyType\": \"Chalet\",\n" +
                "                \"operationType\": \"1\",\n" +
                "                \"textLinks\": [\n" +
                "                    {\n" +
                "                        \"id\": \"1\",\n" +
                "                        \"name\": \"Hipotecas\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"id\": \"2\",\n" +
                "                        \"name\": \"Prestamos\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"SERVICE_LINK\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"ServiceAd\",\n" +
                "                    \"label\": \"Multibanner\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"ServiceAd\",\n" +
                "                    \"label\": \"Multibanner\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"Intent\",\n" +
                "                        \"value\": \"Finance and Insurance - Loans\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"serviceLink\": {\n" +
                "                \"url\": \"http://motors.listingsapp.example/servicios/multi_banner\"\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"NATIVE_AD\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"NativeAd\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"NativeAd\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"key\",\n" +
                "                        \"value\": \"value\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"nativeAd\": {\n" +
                "                \"id\": \"6400104512240999609\",\n" +
                "                \"title\": \"Nueva Hipoteca Variable ExampleBank-Desde Euribor+0,89, TAE 1,58%. Y 30 años de plazo.\",\n" +
                "                \"description1\": \"Primer año a 1,89% TIN. Sin cláusula suelo.\",\n" +
                "                \"description2\": \"Amplía más información online sin compromiso o realiza una simulación de cuota\",\n" +
                "                \"clientID\": 115,\n" +
                "                \"imageURL\": \"https://img.listingsapp.example/native/img/WEB/1/1/1_0_0_0_0_0_0_v50_64067_ExampleBank_desktop_30be7936-25ed-11e8-bf3a-2e0a90d79024.png\",\n" +
                "                \"listingURL\": \"https://www.examplebank.example/productos/formulario/hipotecas.jsp?diren=hipotecahvc&cid=ref:inm:oth:spain---hipotecas-hipoteca_variable-open-:variable089-prf::::::1x1:track:listingsapp:\"\n" +
                "\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"PARTNER_LISTING\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"key\",\n" +
                "                        \"value\": \"value\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"partnerListing\": {\n" +
                "                \"appId\": \"com.jalvobex.homes\",\n" +
                "                \"id\": \"6400104512240999609\",\n" +
                "                \"clientID\": 115,\n" +
                "                \"imageURL\": \"https://images.listingsapp.example/medium/casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\",\n" +
                "                \"imageURLs\": {\n" +
                "                    \"patternSize\": {\n" +
                "                        \"large\": \"\",\n" +
                "                        \"medium\": \"medium/\",\n" +
                "                        \"small\": \"small/\"\n" +
                "                    },\n" +
                "                    \"sizeKey\": \"##SIZE##\",\n" +
                "                    \"patternUrl\": \"https://images.listingsapp.example/##SIZE##\",\n" +
                "                    \"imageFileNames\": [\n" +
                "                        \"casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\"\n" +
                "                    ]\n" +
                "                },\n" +
                "                \"description\": \"Se vende casa adosada en planta baja, de 3 habitaciones con 2 baños, mobiliario: a consultar, ubicado en Pozuelo de Alarcón, en avenida del monte con una superficie de 95 metros, en buen estado, entre 5 y 10 años de antiguedad\",\n" +
                "                \"listingURL\": \"https://www.partnerhomes.example/comprar/casa_adosada-pueblo28223-63378591386_104400/\",\n" +
                "                \"shareURL\": \"https://links.listingsapp.example/?link=https://homes.listingsapp.example%2Foffer-detalle1%2F115%2F6400104512240999609%2F1%2F234%2Fventa-Chalet-Madrid%2FPartnerHomes%3Fsend%3Dgplus&al=listingsapp://homes.listingsapp.example%2Fpisos%2Fventa-Chalet-Madrid%3Fid%3D6400104512240999609&afl=https://homes.listingsapp.example%2Fjsp%2Fdetail%2FappDetail.jsp%3FidCliente%3D115%26idAnuncio%3D6400104512240999609%26origen%3D234%26contador%3D1%26cadBusqueda%3Dventa-Chalet-Madrid%26saltarAPartner%3Dfalse%26utm_source%3Dmobile_app%26utm_medium%3Dshare_detail&apn=com.jalvobex.homes&ibi=com.jalvobex.homes&isi=APP_STORE_ID&utm_source=mobile_app&utm_medium=share_detail&amv=92\",\n" +
                "                \"title\": \"Casa adosada venta Pozuelo de Alarcón, Pueblo\",\n" +
                "                \"publicationDate\": \"1512240999606\",\n" +
                "                \"daysFromUpdate\": 40,\n" +
                "                \"updateStatus\": \"OLD\",\n" +
                "                \"featured\": false,\n" +
                "                \"clientName\": \"PartnerHomes\",\n" +
                "                \"source\": 234,\n" +
                "                \"location\": {\n" +
                "                    \"type\": \"CITY\",\n" +
                "                    \"id\": \"0000006978\",\n" +
                "                    \"id1\": \"0000000027\",\n" +
                "                    \"id2\": \"0000006978\",\n" +
                "                    \"name\": \"Pozuelo De Alarcón\",\n" +
                "                    \"name1\": \"Madrid\",\n" +
                "                    \"name2\": \"Pozuelo De Alarcón\",\n" +
                "                    \"coordinates\": {\n" +
                "                        \"latitude\": \"40.446\",\n" +
                "                        \"longitude\": \"-3.82404\"\n" +
                "                    }\n" +
                "                },\n" +
                "                \"premiumPartner\": true,\n" +
                "                \"nativeDetail\": false,\n" +
                "                \"coordinates\": {\n" +
                "                    \"latitude\": \"40.446\",\n" +
                "                    \"longitude\": \"-3.82404\"\n" +
                "                },\n" +
                "                \"price\": 545500,\n" +
                "                \"displayPrice\": \"545.500 €\",\n" +
                "                \"previousPrice\": 545500,\n" +
                "                \"numberOfMultimedias\": 1,\n" +
                "                \"area\": 110,\n" +
                "                \"numberOfRooms\": 3,\n" +
                "                \"numberOfBathrooms\": 2,\n" +
                "                \"propertyType\": \"Chalet\",\n" +
                "                \"operationType\": \"1\",\n" +
                "                \"textLinks\": [\n" +
                "                    {\n" +
                "                        \"id\": \"1\",\n" +
                "                        \"name\": \"Hipotecas\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"id\": \"2\",\n" +
                "                        \"name\": \"Prestamos\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"GOOGLE_SEARCH_AD\",\n" +
                "            \"gaTracking\": {\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"GoogleSearchAd\",\n" +
                "                    \"label\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1&listing_type=GoogleSearchAd&search_type=Regular\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"GoogleSearchAd\",\n" +
                "                    \"label\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1&listing_type=PartnerListing&search_type=Regular\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1&listing_type=PartnerListing&search_type=Regular\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"googleSearchAd\": {\n" +
                "                \"gadsenseUnitId\": \"ADSENSE_UNIT_ID\",\n" +
                "                \"gadsenseChannelId\": \"ADSENSE_CHANNEL_ID\",\n" +
                "                \"adsPerBlock\": 1,\n" +
                "                \"colorTitleLink\": \"#000000\",\n" +
                "                \"colorDomainLink\": \"#737373\",\n" +
                "                \"colorText\": \"#737373\",\n" +
                "                \"fontSizeTitle\": 18,\n" +
                "                \"titleBold\": true\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"PARTNER_LISTING\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"key\",\n" +
                "                        \"value\": \"value\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"partnerListing\": {\n" +
                "                \"appId\": \"com.jalvobex.homes\",\n" +
                "                \"id\": \"6400104512240999609\",\n" +
                "                \"clientID\": 115,\n" +
                "                \"imageURL\": \"https://images.listingsapp.example/medium/casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\",\n" +
                "                \"imageURLs\": {\n" +
                "                    \"patternSize\": {\n" +
                "                        \"large\": \"\",\n" +
                "                        \"medium\": \"medium/\",\n" +
                "                        \"small\": \"small/\"\n" +
                "                    },\n" +
                "                    \"sizeKey\": \"##SIZE##\",\n" +
                "                    \"patternUrl\": \"https://images.listingsapp.example/##SIZE##\",\n" +
                "                    \"imageFileNames\": [\n" +
                "                        \"casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\"\n" +
                "                    ]\n" +
                "                },\n" +
                "                \"description\": \"Se vende casa adosada en planta baja, de 3 habitaciones con 2 baños, mobiliario: a consultar, ubicado en Pozuelo de Alarcón, en avenida del monte con una superficie de 95 metros, en buen estado, entre 5 y 10 años de antiguedad\",\n" +
                "                \"listingURL\": \"https://www.partnerhomes.example/comprar/casa_adosada-pueblo28223-63378591386_104400/\",\n" +
                "                \"shareURL\": \"https://links.listingsapp.example/?link=https://homes.listingsapp.example%2Foffer-detalle1%2F115%2F6400104512240999609%2F1%2F234%2Fventa-Chalet-Madrid%2FPartnerHomes%3Fsend%3Dgplus&al=listingsapp://homes.listingsapp.example%2Fpisos%2Fventa-Chalet-Madrid%3Fid%3D6400104512240999609&afl=https://homes.listingsapp.example%2Fjsp%2Fdetail%2FappDetail.jsp%3FidCliente%3D115%26idAnuncio%3D6400104512240999609%26origen%3D234%26contador%3D1%26cadBusqueda%3Dventa-Chalet-Madrid%26saltarAPartner%3Dfalse%26utm_source%3Dmobile_app%26utm_medium%3Dshare_detail&apn=com.jalvobex.homes&ibi=com.jalvobex.homes&isi=APP_STORE_ID&utm_source=mobile_app&utm_medium=share_detail&amv=92\",\n" +
                "                \"title\": \"Casa adosada venta Pozuelo de Alarcón, Pueblo\",\n" +
                "                \"publicationDate\": \"1512240999606\",\n" +
                "                \"daysFromUpdate\": 40,\n" +
                "                \"updateStatus\": \"OLD\",\n" +
                "                \"featured\": false,\n" +
                "                \"clientName\": \"PartnerHomes\",\n" +
                "                \"source\": 234,\n" +
                "                \"location\": {\n" +
                "                    \"type\": \"CITY\",\n" +
                "                    \"id\": \"0000006978\",\n" +
                "                    \"id1\": \"0000000027\",\n" +
                "                    \"id2\": \"0000006978\",\n" +
                "                    \"name\": \"Pozuelo De Alarcón\",\n" +
                "                    \"name1\": \"Madrid\",\n" +
                "                    \"name2\": \"Pozuelo De Alarcón\",\n" +
                "                    \"coordinates\": {\n" +
                "                        \"latitude\": \"40.446\",\n" +
                "                        \"longitude\": \"-3.82404\"\n" +
                "                    }\n" +
                "                },\n" +
                "                \"premiumPartner\": true,\n" +
                "                \"nativeDetail\": false,\n" +
                "                \"coordinates\": {\n" +
                "                    \"latitude\": \"40.446\",\n" +
                "                    \"longitude\": \"-3.82404\"\n" +
                "                },\n" +
                "                \"price\": 545500,\n" +
                "                \"displayPrice\": \"545.500 €\",\n" +
                "                \"previousPrice\": 545500,\n" +
                "                \"numberOfMultimedias\": 1,\n" +
                "                \"area\": 110,\n" +
                "                \"numberOfRooms\": 3,\n" +
                "                \"numberOfBathrooms\": 2,\n" +
                "                \"propertyType\": \"Chalet\",\n" +
                "                \"operationType\": \"1\",\n" +
                "                \"textLinks\": [\n" +
                "                    {\n" +
                "                        \"id\": \"1\",\n" +
                "                        \"name\": \"Hipotecas\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"id\": \"2\",\n" +
                "                        \"name\": \"Prestamos\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"GOOGLE_NATIVE_AD\",\n" +
                "            \"gaTracking\": {\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"GoogleNativeAd\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"GoogleNativeAd\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"googleNativeAd\": {\n" +
                "                \"unitId\": \"/NETWORK_CODE/INFEED_AD_UNIT_ID\",\n" +
                "                \"size\": \"FLUID\"\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"listingType\": \"PARTNER_LISTING\",\n" +
                "            \"gaTracking\":{\n" +
                "                \"viewEvent\":{\n" +
                "                    \"category\": \"AdViewed\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"clickEvent\":{\n" +
                "                    \"category\": \"AdClicked\",\n" +
                "                    \"action\": \"PartnerListing\",\n" +
                "                    \"label\": \"lab\",\n" +
                "                    \"value\": 1\n" +
                "                },\n" +
                "                \"ecommerce\":{\n" +
                "                    \"gaProductId\": \"115\",\n" +
                "                    \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                    \"gaProductPrice\": 1,\n" +
                "                    \"gaProductQuantity\": 1,\n" +
                "                    \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                    \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                    \"gaProductActionRevenue\": 1,\n" +
                "                    \"gaProductActionTax\": 0,\n" +
                "                    \"gaProductActionShipping\": 1\n" +
                "                }\n" +
                "            },\n" +
                "            \"nielsenVelrezaTracking\": {\n" +
                "                \"keyValues\": [\n" +
                "                    {\n" +
                "                        \"key\": \"key\",\n" +
                "                        \"value\": \"value\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"partnerListing\": {\n" +
                "                \"appId\": \"com.jalvobex.homes\",\n" +
                "                \"id\": \"6400104512240999609\",\n" +
                "                \"clientID\": 115,\n" +
                "                \"imageURL\": \"https://images.listingsapp.example/medium/casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\",\n" +
                "                \"imageURLs\": {\n" +
                "                    \"patternSize\": {\n" +
                "                        \"large\": \"\",\n" +
                "                        \"medium\": \"medium/\",\n" +
                "                        \"small\": \"small/\"\n" +
                "                    },\n" +
                "                    \"sizeKey\": \"##SIZE##\",\n" +
                "                    \"patternUrl\": \"https://images.listingsapp.example/##SIZE##\",\n" +
                "                    \"imageFileNames\": [\n" +
                "                        \"casa_adosada_venta_pozuelo_de_alarcon_pueblo_6400104512240999609.jpg\"\n" +
                "                    ]\n" +
                "                },\n" +
                "                \"description\": \"Se vende casa adosada en planta baja, de 3 habitaciones con 2 baños, mobiliario: a consultar, ubicado en Pozuelo de Alarcón, en avenida del monte con una superficie de 95 metros, en buen estado, entre 5 y 10 años de antiguedad\",\n" +
                "                \"listingURL\": \"https://www.partnerhomes.example/comprar/casa_adosada-pueblo28223-63378591386_104400/\",\n" +
                "                \"shareURL\": \"https://links.listingsapp.example/?link=https://homes.listingsapp.example%2Foffer-detalle1%2F115%2F6400104512240999609%2F1%2F234%2Fventa-Chalet-Madrid%2FPartnerHomes%3Fsend%3Dgplus&al=listingsapp://homes.listingsapp.example%2Fpisos%2Fventa-Chalet-Madrid%3Fid%3D6400104512240999609&afl=https://homes.listingsapp.example%2Fjsp%2Fdetail%2FappDetail.jsp%3FidCliente%3D115%26idAnuncio%3D6400104512240999609%26origen%3D234%26contador%3D1%26cadBusqueda%3Dventa-Chalet-Madrid%26saltarAPartner%3Dfalse%26utm_source%3Dmobile_app%26utm_medium%3Dshare_detail&apn=com.jalvobex.homes&ibi=com.jalvobex.homes&isi=APP_STORE_ID&utm_source=mobile_app&utm_medium=share_detail&amv=92\",\n" +
                "                \"title\": \"Casa adosada venta Pozuelo de Alarcón, Pueblo\",\n" +
                "                \"publicationDate\": \"1512240999606\",\n" +
                "                \"daysFromUpdate\": 40,\n" +
                "                \"updateStatus\": \"OLD\",\n" +
                "                \"featured\": false,\n" +
                "                \"clientName\": \"PartnerHomes\",\n" +
                "                \"source\": 234,\n" +
                "                \"location\": {\n" +
                "                    \"type\": \"CITY\",\n" +
                "                    \"id\": \"0000006978\",\n" +
                "                    \"id1\": \"0000000027\",\n" +
                "                    \"id2\": \"0000006978\",\n" +
                "                    \"name\": \"Pozuelo De Alarcón\",\n" +
                "                    \"name1\": \"Madrid\",\n" +
                "                    \"name2\": \"Pozuelo De Alarcón\",\n" +
                "                    \"coordinates\": {\n" +
                "                        \"latitude\": \"40.446\",\n" +
                "                        \"longitude\": \"-3.82404\"\n" +
                "                    }\n" +
                "                },\n" +
                "                \"premiumPartner\": true,\n" +
                "                \"nativeDetail\": false,\n" +
                "                \"coordinates\": {\n" +
                "                    \"latitude\": \"40.446\",\n" +
                "                    \"longitude\": \"-3.82404\"\n" +
                "                },\n" +
                "                \"price\": 545500,\n" +
                "                \"displayPrice\": \"545.500 €\",\n" +
                "                \"previousPrice\": 545500,\n" +
                "                \"numberOfMultimedias\": 1,\n" +
                "                \"area\": 110,\n" +
                "                \"numberOfRooms\": 3,\n" +
                "                \"numberOfBathrooms\": 2,\n" +
                "                \"propertyType\": \"Chalet\",\n" +
                "                \"operationType\": \"1\",\n" +
                "                \"textLinks\": [\n" +
                "                    {\n" +
                "                        \"id\": \"1\",\n" +
                "                        \"name\": \"Hipotecas\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Hipotecas\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"id\": \"2\",\n" +
                "                        \"name\": \"Prestamos\",\n" +
                "                        \"url\": \"http://www.listing-app.example\",\n" +
                "                        \"gaTracking\":{\n" +
                "                            \"viewEvent\":{\n" +
                "                                \"category\": \"AdViewed\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"clickEvent\":{\n" +
                "                                \"category\": \"AdClicked\",\n" +
                "                                \"action\": \"TextLink\",\n" +
                "                                \"label\": \"Prestamos\",\n" +
                "                                \"value\": 1\n" +
                "                            },\n" +
                "                            \"ecommerce\":{\n" +
                "                                \"gaProductId\": \"115\",\n" +
                "                                \"gaProductName\": \"PartnerHomes?plataforma=Android&version=100&origen=234&idPais=1&idTipo=1\",\n" +
                "                                \"gaProductPrice\": 1,\n" +
                "                                \"gaProductQuantity\": 1,\n" +
                "                                \"gaProductActionTransactionId\": \"115_234_1515765747377\",\n" +
                "                                \"gaProductActionAffiliation\": \"listingsapp\",\n" +
                "                                \"gaProductActionRevenue\": 1,\n" +
                "                                \"gaProductActionTax\": 0,\n" +
                "                                \"gaProductActionShipping\": 1\n" +
                "                            }\n" +
                "                        }\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        }\n" +
                "    ],\n" +
                "    \"totalResults\": 10,\n" +
                "    \"numPerPage\": 15,\n" +
                "    \"extras\": {\n" +
                "        \"appId\": \"com.jalvobex.homes\",\n" +
                "        \"adSenseQuery\": {\n" +
                "            \"queryContext\": \"casas en venta\",\n" +
                "            \"query\": \"casas en venta chalet\",\n" +
                "            \"queryLink\": \"chalet\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"searchTypeSource\": \"REGULAR\"\n" +
                "}";
        // Parses the literal with the Gson instance that has the project's type adapters
        // registered, so enum and nested fields go through the same conversion rules as real
        // responses. This local searchResponse is a new object and shadows the protected field of
        // the same name.
        SearchResponse searchResponse = RestUtils.getGsonWithTypeAdapters().fromJson(jsonMockData,SearchResponse.class);
        // The filter depends on the stored request's parameters, not on the searchTypeSource field
        // inside the parsed JSON, which stays as written in the literal. A request with null
        // search parameters fails here with a NullPointerException. Enum identity comparison with
        // == is exact for enum constants.
        if(searchRequest.getSearchParameters().getSearchTypeSource() == EnumMobileSearchTypeSource.MAP) {
            // Only MAP searches are filtered. The literal holds twelve listing entries, five of
            // them with listingType PARTNER_LISTING. If those five map to
            // EnumListingType.PARTNER_LISTING, a MAP search returns five listings and any other
            // search type returns all twelve.
            removeNotPartnerListings(searchResponse);
        }
        // Returns the parsed object, already filtered in place for MAP searches. Neither the
        // protected searchResponse field nor the presenter is touched here.
        return searchResponse;
    }

    /**
     * Removes, in place, every listing whose type is not PARTNER_LISTING, keeping the survivors in
     * their original relative order. The list must be non-null and must support removal, since the
     * method works on the response's own list and makes no copy.
     */
    private void removeNotPartnerListings(SearchResponse searchResponse) {
        // This reference is the response's own list, so removals through it change the response
        // directly and need no setter call afterwards. A null list throws a NullPointerException
        // on the size call below.
        List<Listing> listing = searchResponse.getListing();
        // i always points at the next element not yet checked. Elements before i have all been
        // kept as partner listings.
        int i =0;
        // The size is re-read on each pass because removals shrink the list. A bound cached once
        // before the loop would run past the end and throw IndexOutOfBoundsException.
        while(i < listing.size()) {
            // A listing with a null listingType also counts as not equal and is removed, so only
            // entries typed exactly PARTNER_LISTING survive.
            if(listing.get(i).getListingType() != EnumListingType.PARTNER_LISTING) {
                // remove shifts every later element one place left, so the element now at i has
                // not been checked yet. That is why i is not advanced on this branch. Traced on
                // [A, P, B, P]: remove A gives [P, B, P] with i at 0; keep P and move i to 1;
                // remove B gives [P, P]; keep P and move i to 2; the loop ends with two partner
                // listings.
                listing.remove(i);
            }  else {
                // Advances only when the current element is kept. Incrementing after a removal as
                // well would skip whichever element slid into position i, leaving the second of
                // two adjacent non-partner listings in the list.
                i++;
            }
        }

    }

    /**
     * Subclass hook called once per requestSearch, before anything is sent. It receives the
     * request's current parameters, possibly null. Its return value replaces them on the same
     * request, and mockResponse later reads that value from the stored request, so a null return
     * breaks it.
     */
    public abstract SearchParameters processSearchParameters(SearchParameters params);

    /**
     * Send new search response to Ui presenter
     *
     * @param data search response
     */
    @Override
    protected void sendObjectToPresenter(Object data) { sendSearchToPresenter((SearchResponse) data); }

    /**
     * Send new search response to Ui presenter
     *
     * @param data search response
     */
    private void sendSearchToPresenter(SearchResponse data) { mUiBus.post(data); }

    /**
     * Returns the same object last passed to sendRequest, not a copy, or null before any send.
     * Changes a caller makes to it also change the stored request that mockResponse later reads.
     */
    public SearchRequest getSearchRequest() {
        return searchRequest;
    }
}
