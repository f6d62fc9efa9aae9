/*
 * A Retrofit description of the news server's calls, each returning an RxJava 1 Observable of a
 * ResultBean whose type parameter is the expected data. Callers build the form body themselves;
 * only uploadImag takes multipart data. The paths have no leading slash, so Retrofit resolves them
 * under the path of the base URL set in CgwRequest. No request is sent until the Observable is
 * subscribed.
 */
package sleep.cgw.com.utils.net;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import sleep.cgw.com.mode.entity.CommentsEntity;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.HomeBannerEntity;
import sleep.cgw.com.mode.entity.KeyEntity;
import sleep.cgw.com.mode.entity.MineMsgEntity;
import sleep.cgw.com.mode.entity.MsgTipsEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.SeachAuthorEntity;

/**
 * The news server's API: every call is POST api/<method name> with a form body.
 */
public interface CgwApi {

    /**
     * Answers with a single ConfigInfoEntity rather than a list.
     */
    @POST("api/configInfo")
    Observable<ResultBean<ConfigInfoEntity>> configInfo(@Body RequestBody body);

    /**
     * One item by itself, while the list calls below return List<NewListEntity>.
     */
    @POST("api/detail")
    Observable<ResultBean<NewListEntity>> detail(@Body RequestBody body);

    @POST("api/articleList")
    Observable<ResultBean<List<NewListEntity>>> articleList(@Body RequestBody body);

    @POST("api/bannerList")
    Observable<ResultBean<List<HomeBannerEntity>>> bannerList(@Body RequestBody body);

    @POST("api/videoRecommendList")
    Observable<ResultBean<List<NewListEntity>>> videoRecommendList(@Body RequestBody body);

    /**
     * Per signIn in the tests, the form carries mobile, sign (MD5 of the phone followed by "_##")
     * and type. The data is left untyped as Object.
     */
    @POST("api/getCode")
    Observable<ResultBean<Object>> getCode(@Body RequestBody body);

    /**
     * Per signIn in the tests, this takes the code that getCode triggered, and its data supplies
     * the token the interceptor later sends.
     */
    @POST("api/phoneLogin")
    Observable<ResultBean<PhoneLoginEntity>> phoneLogin(@Body RequestBody body);

    @POST("api/personInfo")
    Observable<ResultBean<PersonInfoEntity>> personInfo(@Body RequestBody body);

    @POST("api/changeUserInfo")
    Observable<ResultBean<Object>> changeUserInfo(@Body RequestBody body);

    /**
     * Multipart, because it carries an image file rather than form fields.
     */
    @POST("api/uploadImag")
    Observable<ResultBean<Object>> uploadImag(@Body MultipartBody body);

    @POST("api/authorDetail")
    Observable<ResultBean<PersonInfoEntity>> authorDetail(@Body RequestBody body);

    @POST("api/authorList")
    Observable<ResultBean<List<NewListEntity>>> authorList(@Body RequestBody body);

    @POST("api/commentsList")
    Observable<ResultBean<List<CommentsEntity>>> commentsList(@Body RequestBody body);

    @POST("api/addComments")
    Observable<ResultBean<CommentsEntity>> addComments(@Body RequestBody body);

    /**
     * Praise and unpraise are separate calls, for comments and for videos alike, each with untyped
     * data.
     */
    @POST("api/commentPraise")
    Observable<ResultBean<Object>> commentPraise(@Body RequestBody body);

    @POST("api/commentUnPraise")
    Observable<ResultBean<Object>> commentUnPraise(@Body RequestBody body);

    @POST("api/videoPraise")
    Observable<ResultBean<Object>> videoPraise(@Body RequestBody body);

    @POST("api/videoUnPraise")
    Observable<ResultBean<Object>> videoUnPraise(@Body RequestBody body);

    /**
     * Collecting and uncollecting also come as a pair, while collection lists what has been
     * collected.
     */
    @POST("api/articalCollect")
    Observable<ResultBean<Object>> articalCollect(@Body RequestBody body);

    @POST("api/articalUnCollect")
    Observable<ResultBean<Object>> articalUnCollect(@Body RequestBody body);

    @POST("api/collection")
    Observable<ResultBean<List<NewListEntity>>> collection(@Body RequestBody body);

    @POST("api/browse")
    Observable<ResultBean<List<NewListEntity>>> browse(@Body RequestBody body);

    @POST("api/msgList")
    Observable<ResultBean<List<MineMsgEntity>>> msgList(@Body RequestBody body);

    /**
     * Returns one MsgTipsEntity, unlike msgList's list of MineMsgEntity.
     */
    @POST("api/msgTips")
    Observable<ResultBean<MsgTipsEntity>> msgTips(@Body RequestBody body);

    @POST("api/searchKeyList")
    Observable<ResultBean<List<KeyEntity>>> searchKeyList(@Body RequestBody body);

    @POST("api/searchContentList")
    Observable<ResultBean<List<NewListEntity>>> searchContentList(@Body RequestBody body);

    /**
     * Author search has its own entity type, while content search reuses NewListEntity.
     */
    @POST("api/searchAuthorList")
    Observable<ResultBean<List<SeachAuthorEntity>>> searchAuthorList(@Body RequestBody body);
}
