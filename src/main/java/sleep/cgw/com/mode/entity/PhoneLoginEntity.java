/*
 * Pairs a login token with a PersonInfoEntity as Gson reads them from the "token" and "userInfo"
 * keys.
 */
package sleep.cgw.com.mode.entity;

import com.google.gson.annotations.SerializedName;

public class PhoneLoginEntity {

    @SerializedName("token")
    private String token;
    @SerializedName("userInfo")
    private PersonInfoEntity userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public PersonInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Prints the token as plain text and the user info through that object's own toString.
     */
    @Override
    public String toString() {
        return "PhoneLoginEntity{" +
                "token='" + token + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }
}
